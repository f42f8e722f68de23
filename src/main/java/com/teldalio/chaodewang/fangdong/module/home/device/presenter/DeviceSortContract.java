/*
 * Declares the view callbacks for loading the sortable device list and for saving a new order,
 * each as a start, success and failure trio; the presenter interface is empty.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceSortInfo;

import java.util.List;

public class DeviceSortContract {

    interface Presenter {

    }

    public interface View {

        void getDeviceListStart();

        void getDeviceListSuc(List<DeviceSortInfo> data);

        void getDeviceListFail();

        void updateDeviceSortStart();

        void updateDeviceSortSuc();

        void updateDeviceSortFail();
    }
}

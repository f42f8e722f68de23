/*
 * Declares the callbacks through which the share-record list request reports its start, the loaded
 * list, or its failure; the presenter side declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;

import java.util.List;

public class DeviceShareListContract {

    interface Presenter {

    }

    public interface View {

        void getDeviceShareListStart();

        void getDeviceShareListSuc(List<DeviceShareInfo> list);

        void getDeviceShareListFail();
    }
}

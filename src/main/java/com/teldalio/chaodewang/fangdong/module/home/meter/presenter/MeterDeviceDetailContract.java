/*
 * Gives the device detail view start, success and failure callbacks for loading one room's device
 * and for deleting it; the presenter interface declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;

public class MeterDeviceDetailContract {

    interface Presenter {

    }

    public interface View {
        void getMeterDeviceStart();

        void getMeterDeviceSuc(MeterDeviceInfo.HouseBean.RoomBean bean);

        void getMeterDeviceFail();


        void deleteStart();

        void deleteSuc();

        void deleteFail();

    }
}

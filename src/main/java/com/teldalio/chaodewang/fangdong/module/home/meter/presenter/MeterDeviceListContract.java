/*
 * Gives the device list view start, success (with one MeterDeviceInfo) and failure callbacks; the
 * presenter interface declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;

public class MeterDeviceListContract {

    interface Presenter {

    }
    public interface View {
        void getMeterDeviceStart();

        void getMeterDeviceSuc(MeterDeviceInfo info);

        void getMeterDeviceFail();

    }
}

/*
 * Declares the callbacks the timing edit screen implements for loading one timing and for saving
 * or deleting it. The Presenter interface is empty.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;

public class DeviceTimingSetContract {

    interface Presenter {
    }

    public interface View {
        void getTimingDetailStart();
        void getTimingDetailSuc(DeviceTimingInfo bean);
        void getTimingDetailFail();

        /**
         * These three callbacks are shared by add, edit and delete.
         */
        void updateTimingStart();
        void updateTimingSuc();
        void updateTimingFail();
    }
}

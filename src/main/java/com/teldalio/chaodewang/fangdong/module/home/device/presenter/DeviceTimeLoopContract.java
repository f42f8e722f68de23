/*
 * Declares the view callbacks for fetching DeviceCycleTimingInfo and for updating the cycle
 * timing, each with a start, success and failure; the presenter interface is empty.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceCycleTimingInfo;

public class DeviceTimeLoopContract {

    interface Presenter {

    }

    public interface View {

        void getCycleTimingDetailStart();

        void getCycleTimingDetailSuc(DeviceCycleTimingInfo info);

        void getCycleTimingDetailFail();

        void updateCycleTimingStart();

        void updateCycleTimingSuc();

        void updateCycleTimingFail();
    }
}

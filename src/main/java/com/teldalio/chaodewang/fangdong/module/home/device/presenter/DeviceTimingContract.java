/*
 * Declares the callbacks the timing list screen implements for list loads and per-item status
 * changes. The Presenter interface is empty and package-private.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;

import java.util.List;

public class DeviceTimingContract {

    interface Presenter {

    }

    public interface View {
        void getTimingListStart(boolean isBack);
        void getTimingListSuc(List<DeviceTimingInfo> dataList);
        void getTimingListFail();

        void updateStatusStart();
        /**
         * index and b echo the position and requested status given to updateStatus, so the view
         * knows which row and value the result refers to.
         */
        void updateStatusSuc(int index, boolean b);
        void updateStatusFail(int index, boolean b);
    }
}

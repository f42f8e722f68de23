/*
 * Declares the view callbacks for a screen that loads a device's permission list and saves a
 * permission change. Each operation gets start, fail and success hooks, and the presenter
 * interface declares no methods.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.DevicePermissionInfo;

import java.util.List;

public class PowerSetTimingContract {

    public interface View {
        void getDevicePermissionListStart();

        void getDevicePermissionListFail();

        void getDevicePermissionListSuc(List<DevicePermissionInfo> list);

        void updateStart();

        void updateFail();

        void updateSuc();
    }

    interface Presenter {

    }
}

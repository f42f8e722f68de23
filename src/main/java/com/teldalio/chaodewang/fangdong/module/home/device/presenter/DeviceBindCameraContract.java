/*
 * Declares the callbacks for a screen that loads bindable cameras and binds one to a device:
 * start, success and failure for each of the two steps.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.CameraBindInfo;

import java.util.List;

public class DeviceBindCameraContract {
    public interface View {
        void getMonitorListStart();

        void getMonitorListSuc(List<CameraBindInfo> infoList);

        void getMonitorListFail();

        void bindStart();

        void bindSuc();

        void bindFail();

    }

    interface Presenter {

    }

}

/*
 * Declares the view callbacks for setting a camera's speaker volume: start, success carrying the
 * applied level, and failure.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

public class DeviceSetCameraVolumeContract {

    public interface View{
        void speakerVolumeSettingStart();
        void speakerVolumeSettingSuc(int nums);
        void speakerVolumeSettingFail();
    }

    interface Presenter{

    }
}

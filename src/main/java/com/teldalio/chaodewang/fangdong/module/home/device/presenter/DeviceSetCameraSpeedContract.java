/*
 * Declares the view callbacks for headShakingSetting: start, success carrying the speed and name,
 * and failure; Presenter declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

public class DeviceSetCameraSpeedContract {
    public interface View {
        void headShakingSettingStart();

        void headShakingSettingSuc(int speed, String name);

        void headShakingSettingFail();
    }

    interface Presenter {

    }
}

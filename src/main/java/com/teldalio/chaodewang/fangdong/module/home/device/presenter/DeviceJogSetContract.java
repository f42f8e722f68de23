/*
 * Declares the callbacks a jog-setting screen receives: a start, success and failure trio for
 * loading the settings and another for saving them.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.JogSettingInfo;

public class DeviceJogSetContract {

    interface Presenter {

    }

    public interface View {

        void getJogSettingStart();

        void getJogSettingSuc(JogSettingInfo entity);

        void getJogSettingFail();

        void jogSettingStart();

        void jogSettingSuc();

        void jogSettingFail();
    }

}

/*
 * Declares the view callbacks for renaming a device; failures arrive with their code and text, and
 * exceptions arrive with no message.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

public class DeviceSetNameContract {

    public interface View{
        void updateStart();
        void updateSuc(String deviceName);
        void updateFail(String code,String error);
        void updateException();
    }

    interface Presenter{

    }
}

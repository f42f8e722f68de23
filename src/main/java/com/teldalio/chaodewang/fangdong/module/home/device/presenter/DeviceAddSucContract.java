/*
 * Declares the callbacks for adding a device: start, success, a server failure with its code and
 * message, and an exception.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

/**
 * @description : 门禁添加下一步
 */
public class DeviceAddSucContract {
    public interface View {
        void addStart();

        void addSuc();

        void addFail(String code, String error);

        void addException();

    }

    interface Presenter {

    }

}

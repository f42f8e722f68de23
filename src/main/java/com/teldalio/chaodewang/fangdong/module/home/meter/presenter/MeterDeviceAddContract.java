/*
 * Gives the add-device view start, success and failure callbacks; the presenter interface declares
 * nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

public class MeterDeviceAddContract {

    interface Presenter {

    }
    public interface View {
        void addStart();

        void addSuc();

        void addFail();

    }
}

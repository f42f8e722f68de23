/*
 * Declares start, success and fail callbacks for a power setting update; Presenter is empty.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

public class PowerSetContract {

    interface Presenter {

    }

    public interface View {
        void updateStart();
        void updateSuc();
        void updateFail();
    }
}

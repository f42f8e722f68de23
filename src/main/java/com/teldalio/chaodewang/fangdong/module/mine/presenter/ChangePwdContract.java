/*
 * Defines the three callbacks a password-change view receives around one update request.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

public class ChangePwdContract {

    interface Presenter {

    }

    public interface View {
        void updateStart();

        void updateFail();

        void updateSuc();
    }
}

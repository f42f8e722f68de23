/*
 * Callback the forgot-password presenter uses to tell its screen the code was sent.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

public class ForgetPwdContract {
    public interface View {

        void sendCodeSuc();
    }

    interface Presenter {

    }

}

/*
 * Lists the callbacks RegisterPresenter sends to the register screen: start, success and fail
 * groups for WeChat login, the public key and registration, plus agreement and code-sent notices.
 * The Presenter interface is empty and package-private.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;

public class RegisterContract {
    interface Presenter {

    }

    public interface View {
        void wxLoginStart();

        void wxLoginSuc(UserInfo userInfo);

        void wxLoginFail();

        void getPageInfoSuc(AgreementInfo agreementInfo);

        void getPublicKeyStart();

        void getPublicKeySuc(PublicKeyInfo publicKeyInfo);

        void getPublicKeyFail();

        void sendCodeSuc();

        void registerSuc(UserInfo userInfo);

        void registerFail();
    }
}

/*
 * Callbacks a login presenter makes to its screen: start, success and fail for the public key;
 * code sent; login success or failure; Wx config result; Wx login start, success and fail; and
 * agreement page info.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;

public class LoginContract {
    public interface View {

        void getPublicKeyStart();

        void getPublicKeySuc(PublicKeyInfo info);

        void getPublicKeyFail();

        void sendCodeSuc();

        void loginSuc(UserInfo userInfo);

        void loginFail();

        void getWxConfigSuc(WxConfigInfo wxConfigInfo);

        void wxLoginSuc(UserInfo userInfo);

        void wxLoginStart();

        void wxLoginFail();

        void getPageInfoSuc(AgreementInfo agreementInfo);
    }

    /**
     * Declares no methods; it serves only as a marker for presenters.
     */
    interface Presenter {

    }

}

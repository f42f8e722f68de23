/*
 * Callbacks the phone-binding presenter makes to its screen: start, success and fail for fetching
 * the public key and for binding, plus success for sending the code.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;

public class BindPhoneContract {
    public interface View {

        void getPublicKeyStart();

        void getPublicKeySuc(PublicKeyInfo info);

        void getPublicKeyFail();

        void sendCodeSuc();

        void bindStart();

        void bindSuc(UserInfo userInfo);

        void bindFail();
    }

    /**
     * Declares no methods; BindPhonePresenter implements it as a marker.
     */
    interface Presenter {

    }

}

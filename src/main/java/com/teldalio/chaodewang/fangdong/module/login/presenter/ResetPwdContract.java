/*
 * Contract for resetting a password. The presenter fetches a public key for a phone, then calls
 * resetPwd with pubKey, phone, pwd and code. The view gets start, success and fail callbacks for
 * both steps.
 */
package com.teldalio.chaodewang.fangdong.module.login.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;

public class ResetPwdContract {
    interface Presenter {
        void getPublicKey(String phone);

        void resetPwd(String pubKey, String phone, String pwd, String code);
    }

    public interface View {

        void resetPwdSuc();

        void resetPwdFail();

        void resetPwdStart();

        void getPublicKeyStart();

        void getPublicKeySuc(PublicKeyInfo publicKeyInfo);

        void getPublicKeyFail();

    }
}

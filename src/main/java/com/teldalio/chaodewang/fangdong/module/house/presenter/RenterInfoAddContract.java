/*
 * Declares view callbacks for two flows: fetching QNYInfo config (start, success with request code
 * and path, failure) and renter changes (start, success, failure).
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;

public class RenterInfoAddContract {
    interface Presenter {

    }

    public interface View {

        void getQiNiuConfigSuc(QNYInfo qnyInfo, int requestCode, String path);

        void getQiNiuConfigStart();

        void getQiNiuConfigFail();

        void changeRenterStart();

        void changeRenterSuc();

        void changeRenterFail();

    }
}

/*
 * Declares view callbacks for fetching QNYInfo config: start, failure, and success carrying the
 * config with a request code and path.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;

public class RenterEnterContract {
    interface Presenter {

    }

    public interface View {

        void getQiNiuConfigStart();

        void getQiNiuConfigSuc(QNYInfo qnyInfo, int requestCode, String path);

        void getQiNiuConfigFail();

    }
}

/*
 * Callbacks PersonalPresenter reports to: a QiNiu config lookup, whose success also carries back
 * the caller's path, and a user update.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;

public class PersonalContract {
    interface Presenter{

    }

    public interface View{

    void getQiNiuConfigSuc(QNYInfo data, String path);

    void getQiNiuConfigFail();

    void getQiNiuConfigStart();

    void updateSuc();

    void updateStart();

    void updateFail();
}
}

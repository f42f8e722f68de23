/*
 * Single callback SettingPresenter uses to hand back the page content it loaded.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;

public class SettingContract {
    interface Presenter{

    }

    public interface View{
        void getPageInfoSuc(AgreementInfo data);
    }
}

/*
 * Declares the callbacks that HouseReleasePresenter reports to: start, success and failure for the
 * QiNiu config fetch, the single-setting load and the save. The two-argument getSingleSettingFail
 * carries the data and message of an onFailSet failure. Presenter declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;

public class HouseReleaseContract {

    interface Presenter {


    }

    public interface View {
        void getQiNiuConfigStart();

        void getQiNiuConfigSuc(QNYInfo info);

        void getQiNiuConfigFail();

        void getSingleSettingStart();

        void getSingleSettingSuc(HouseSourceSetInfo result);

        void getSingleSettingFail();

        void getSingleSettingFail(HouseSourceSetInfo result,String msg);

        void saveStart();

        void saveSuc();

        void saveFail();

    }
}

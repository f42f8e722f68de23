/*
 * Declares the callbacks that HouseReleaseBatchPresenter reports to: start, success and failure
 * for loading a batch setting and for saving it. Presenter declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;

public class HouseReleaseBatchContract {

    interface Presenter {


    }

    public interface View {
        void getBatchSettingStart();

        void getBatchSettingSuc(HouseSourceSetInfo result);

        void getBatchSettingFail();

        void getBatchSettingFail(HouseSourceSetInfo result,String msg);

        void saveStart();

        void saveSuc();

        void saveFail();


    }
}

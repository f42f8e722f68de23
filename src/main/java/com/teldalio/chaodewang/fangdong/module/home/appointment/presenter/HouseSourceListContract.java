/*
 * Declares the page-aware callbacks that HouseSourceListPresenter reports to. Start and success
 * carry the requested page index, and failure carries none. Presenter declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.appointment.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceInfo;

import java.util.List;

public class HouseSourceListContract {

    interface Presenter {


    }

    public interface View {
        void getHouseSourceListStart(int pageIndex);

        void getHouseSourceListSuc(int pageIndex, List<HouseSourceInfo> list);

        void getHouseSourceListFail();
    }
}

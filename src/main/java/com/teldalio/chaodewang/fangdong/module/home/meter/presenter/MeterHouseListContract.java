/*
 * The presenter declares getHouseListByNormalNoPage, and the view gets start, success with a
 * HouseInfo list, and failure callbacks.
 */
package com.teldalio.chaodewang.fangdong.module.home.meter.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;

import java.util.List;

public class MeterHouseListContract {
    interface Presenter {
        void getHouseListByNormalNoPage();
    }
    public interface View {
        void getHouseListStart();

        void getHouseListSuc(List<HouseInfo> list);

        void getHouseListFail();
    }
}

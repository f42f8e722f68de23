/*
 * Declares the callbacks a house-binding screen receives: start, success and failure for loading
 * the bindable house list and for binding a device to one house.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.BindHouseInfo;

import java.util.List;

public class BindHouseContract {
    public interface View {
        void getHouseListStart();

        void getHouseListSuc(List<BindHouseInfo> infoList);

        void getHouseListFail();

        void bindHouseStart();

        void bindHouseSuc();

        void bindHouseFail();

    }

    interface Presenter {

    }

}

/*
 * Declares the callbacks that HouseEditPresenter uses for loading and saving a house edit: a
 * start, success and failure trio for each, plus an empty Presenter interface.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.EditHouseInfo;

public class HouseEditContract {

    /**
     * Declares no methods, and package-private access keeps it inside this package. Presenters
     * implement it only as a marker.
     */
    interface Presenter {
    }

    public interface View {
        void getEditHouseStart();//获取房屋编辑信息等待

        void getEditHouseSuc(EditHouseInfo info);//获取房屋编辑信息成功

        void getEditHouseFail();//获取房屋编辑信息失败

        void editHouseStart();//编辑房屋开始

        void editHouseSuc();//编辑房屋成功

        void editHouseFail();//编辑房屋失败
    }
}

/*
 * Declares view callbacks for house-list loading; start and success carry a tab index, while
 * failure carries none.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;

import java.util.List;

public class HouseContract {

    interface Presenter {}

    public interface View {
        //获取房屋列表相关信息
        void getHouseListStart(int tab);
        void getHouseListSuc(int tab, List<HouseInfo> houseInfoList);
        void getHouseListFail();
    }
}

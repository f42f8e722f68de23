/*
 * Declares the callbacks the charge-setting presenter uses to report loading the pay-item list and
 * adding a house; add failures separate server failures carrying status and message from
 * exceptions.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;

import java.util.List;

public class ChargeSetContract {

    interface Presenter {}

    public interface View {
        //获取列表信息事件
        void getPayItemInfoListStart();
        void getPayItemInfoListSuc(List<PayItemInfo> payItemInfoList);
        void getPayItemInfoListFail();

        //添加房屋相关信息
        void addHouseStart();
        void addHouseSuc();
        void addHouseFail(String status, String errorMsg);
        void addHouseException();
    }
}

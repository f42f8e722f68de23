/*
 * Declares the callbacks that BillStatisticsListPresenter uses to reach the bill list screen: the
 * house list has loaded, and a bill page load has started (with its page number), succeeded or
 * failed.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;

import java.util.List;

/**
 * 账单统计，账单列表
 */

public class BillStatisticsListContract {

    interface Presenter{

    }

    public interface View{
        void getHouseListSuc(List<HouseInfo> list);
        void getBillListStart(int currentPage);
        void getBillListSuc(List<BillInfo> list);
        void getBillListFail();
    }
}

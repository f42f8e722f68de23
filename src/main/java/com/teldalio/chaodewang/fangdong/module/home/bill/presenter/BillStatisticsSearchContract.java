/*
 * Declares the View callbacks that the bill search screen receives from
 * BillStatisticsSearchPresenter; the start callback carries a show-loading flag instead of a page
 * number.
 */
package com.teldalio.chaodewang.fangdong.module.home.bill.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;

import java.util.List;

/**
 * 账单统计，搜索
 */

public class BillStatisticsSearchContract {

    interface Presenter{

    }

    public interface View{
        void getBillListStart(boolean isShowLoading);
        void getBillListSuc(List<BillInfo> list);
        void getBillListFail();
    }
}

/*
 * Declares the callbacks a rent-history view receives while one page of past leases loads, with
 * the page index returned alongside the results.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;

import java.util.List;

public class RentHistoryContract {

    public interface View {

        void getHistoryLeaseListStart();

        void getHistoryLeaseListSuc(int pageIndex, List<RentInfo> data);

        void getHistoryLeaseListFail();

    }

    interface Presenter {

    }

}

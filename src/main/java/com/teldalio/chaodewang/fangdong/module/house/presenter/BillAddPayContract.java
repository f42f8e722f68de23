/*
 * Declares the view callbacks for a screen that loads pay items and adds them to a bill, with an
 * empty presenter interface.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.BillPayItemInfo;

import java.util.List;

public class BillAddPayContract {

    interface Presenter {

    }

    public interface View {
        void getBillPayItemListStart();

        void getBillPayItemListSuc(List<BillPayItemInfo> list);

        void getBillPayItemListFail();

        void addStart();

        void addSuc();

        void addFail();
    }

}

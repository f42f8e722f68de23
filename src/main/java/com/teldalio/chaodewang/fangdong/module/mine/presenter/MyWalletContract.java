/*
 * Defines the wallet view callbacks: a wallet summary result, and start, failure and success for a
 * paged list.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.MyWalletInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashListInfo;

import java.util.List;

public class MyWalletContract {

    interface Presenter {

    }

    public interface View {
        void getWithdrawCashListStart();

        void getWithdrawCashListFail();

        void getMyWalletSuc(MyWalletInfo info);

        /**
         * The requested page index comes back with the list, so the view knows which page the rows
         * belong to.
         */
        void getWithdrawCashListSuc(int pageIndex, List<WithdrawCashListInfo> list);
    }
}

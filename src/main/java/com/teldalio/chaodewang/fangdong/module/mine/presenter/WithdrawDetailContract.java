/*
 * Defines the view callbacks WithdrawDetailPresenter calls when a withdrawal-detail request
 * starts, succeeds with a WithdrawCashInfo, or fails.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashInfo;

public class WithdrawDetailContract {
    public interface View {
        void getWithdrawCashDetailStart();

        void getWithdrawCashDetailSuc(WithdrawCashInfo withdrawCashInfo);

        void getWithdrawCashDetailFail();
    }

    interface Presenter {

    }
}

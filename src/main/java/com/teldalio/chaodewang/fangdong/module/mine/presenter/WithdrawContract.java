/*
 * Defines the view callbacks WithdrawPresenter calls around two requests, submitting a withdrawal
 * and loading the withdrawal configuration, each with start, success and failure.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashConfigInfo;

public class WithdrawContract {
    public interface View {
        void submitStart();

        void submitSuc();

        void submitFail();

        void getWithdrawCashConfigStart();

        void getWithdrawCashConfigSuc(WithdrawCashConfigInfo configInfo);

        void getWithdrawCashConfigFail();
    }

    interface Presenter {

    }
}

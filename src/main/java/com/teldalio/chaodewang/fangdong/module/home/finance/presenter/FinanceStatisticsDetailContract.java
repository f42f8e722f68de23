/*
 * Declares the start, success and failure callbacks the finance detail screen receives; the
 * Presenter interface declares no methods.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceDetailInfo;

public class FinanceStatisticsDetailContract {
    interface Presenter {

    }

    public interface View {

        void getFinanceStatisticsDetailStart();

        void getFinanceStatisticsDetailSuc(FinanceDetailInfo info);

        void getFinanceStatisticsDetailFail();
    }
}

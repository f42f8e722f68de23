/*
 * Declares the callbacks the finance statistics screen receives. There is a start, success and
 * failure set for the summary request and a success-only callback for the house list. The
 * Presenter interface declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.home.finance.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;

import java.util.List;

public class FinanceStatisticsContract {
    interface Presenter {

    }

    public interface View {

        void getFinanceStatisticsStart();

        void getFinanceStatisticsSuc(FinanceInfo info);

        void getFinanceStatisticsFail();

        void getHouseListSuc(List<HouseInfo> list);
    }
}

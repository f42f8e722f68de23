/*
 * Defines the callbacks for the mine screen: user loading with start, success and failure, and
 * success-only results for page info and give-day data.
 */
package com.teldalio.chaodewang.fangdong.module.mine.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.GiveDayInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineUserInfo;

public class MineContract {

    interface Presenter {

    }

    public interface View {
        void getUserStart();

        void getUserSuc(MineUserInfo userInfo);

        void getUserFail();

        /**
         * getPageInfoSuc and getGiveDay have no start or failure counterparts; only user loading
         * reports all three stages.
         */
        void getPageInfoSuc(AgreementInfo info);

        void getGiveDay(GiveDayInfo info);
    }
}

/*
 * Declares the callbacks of a bill quit screen: pay item deletion, page info, and start, success
 * and failure triples for confirming the quit, settling and settling again; two success callbacks
 * carry a BillInfo. Presenter is an empty marker.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;

public class BillQuitContract {

    public interface View {
        void deleteBillPayItemSuc();

        void getPageInfoSuc(AgreementInfo agreementInfo);

        void getConfirmQuitStart();
        void getConfirmQuitSuc(BillInfo billInfo);
        void getConfirmQuitFail();

        void quitSettlementStart();
        void quitSettlementSuc(BillInfo billInfo);
        void quitSettlementFail();

        void quitAgainSettlementStart();
        void quitAgainSettlementSuc();
        void quitAgainSettlementFail();
    }

    interface Presenter {

    }
}

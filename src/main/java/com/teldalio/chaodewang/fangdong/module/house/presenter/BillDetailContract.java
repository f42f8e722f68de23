/*
 * Declares the view callbacks for a bill detail screen, with start, success and fail steps for
 * loading, cancelling, sending and settling a bill. It also has callbacks for page info and a
 * deleted pay item, and an empty presenter interface.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;

public class BillDetailContract {

    interface Presenter {

    }

    /**
     * Load success can come as bill data or page info, and cancel success carries a flag; the
     * meaning of both flags is left to the implementer.
     */
    public interface View {

        void getBillDetailStart();

        void getBillDetailSuc(BillInfo info, boolean flag);

        void getPageInfoSuc(AgreementInfo info);

        void getBillDetailFail();

        void cancelBillStart();

        void cancelBillSuc(boolean flag);

        void cancelBillFail();

        void sendStart();

        void sendSuc();

        void sendFail();

        void settlementBillStart();

        void settlementBillSuc();

        void settlementBillFail();

        void deleteBillPayItemSuc();
    }
}

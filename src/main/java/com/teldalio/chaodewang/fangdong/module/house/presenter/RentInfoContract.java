/*
 * Declares the three callbacks a lease-detail view receives when loading one lease starts,
 * succeeds or fails.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;

public class RentInfoContract {

    public interface View {

        void getLeaseDetailStart();

        void getLeaseDetailSuc(RentInfo data);

        void getLeaseDetailFail();

    }

    interface Presenter {

    }

}

/*
 * Declares the callbacks a view implements for loading one renter: start, success with the
 * RenterInfo, and failure.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;

public class RenterInfoContract {
    interface Presenter {

    }

    public interface View {

        void getRenterStart();

        void getRenterSuc(RenterInfo renterInfo);

        void getRenterFail();

    }
}

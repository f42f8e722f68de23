/*
 * These are the callbacks through which the presenter reports the fetch's start, success or
 * failure to the screen. Presenter declares no methods.
 */
package com.teldalio.chaodewang.fangdong.module.home.lease;

import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseInfo;

public class ExpireLeaseContract {

    interface Presenter {

    }

    public interface View {
        void getExpireLeaseStart();

        void getExpireLeaseSuc(ExpireLeaseInfo info);

        void getExpireLeaseFail();
    }
}

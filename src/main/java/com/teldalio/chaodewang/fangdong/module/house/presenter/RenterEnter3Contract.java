/*
 * Declares the view callbacks for three requests: loading cycles, loading a lease's pay items and
 * adding a lease. Each request has a start callback, a success callback that carries its data and
 * a failure callback, and the Presenter interface declares no methods.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.CycleInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeasePayItemInfo;

import java.util.List;

public class RenterEnter3Contract {

    public interface View {

        void getCycleStart();

        void getCycleSuc(List<CycleInfo> data);

        void getCycleFail();

        void getLeasePayItemListStart();

        void getLeasePayItemListSuc(LeasePayItemInfo data);

        void getLeasePayItemListFail();

        void addLeaseStart();

        void addLeaseSuc(LeaseInfo data);

        void addLeaseFail();

    }

    interface Presenter {

    }

}

/*
 * Declares the callbacks a bill list screen gets for one page load; Presenter is an empty
 * package-private marker.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;

import java.util.List;

public class BillListContract {

    public interface View {
        void getBillListStart();
        void getBillListSuc(int pageIndex, List<BillInfo> billInfos);
        void getBillListFail();
    }

    interface Presenter {
    }
}

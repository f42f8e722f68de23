/*
 * Declares the view callbacks that RenterManageListPresenter uses to report the start, success and
 * failure of loading the renter list.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RenterManageInfo;

import java.util.List;

public class RenterManageListContract {
    interface Presenter {

    }

    public interface View {
        void getRenterListStart(boolean showDialog);

        void getRenterListSuc(List<RenterManageInfo> infos);

        void getRenterListFail();
    }
}

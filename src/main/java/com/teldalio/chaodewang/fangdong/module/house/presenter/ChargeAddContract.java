/*
 * Defines the callbacks ChargeAddPresenter uses to report loading the pay item list and adding pay
 * items to rooms. Presenter is an empty marker interface.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;

import java.util.List;

public class ChargeAddContract {

    interface Presenter {

    }

    public interface View {
        void getPayItemInfoListStart();
        void getPayItemInfoListSuc(List<PayItemInfo> list);
        void getPayItemInfoListFail();
        void addStart();
        void addSuc();
        void addFail();
    }

}

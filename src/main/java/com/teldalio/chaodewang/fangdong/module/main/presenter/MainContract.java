/*
 * Declares the callbacks MainPresenter uses to hand results to its view: the province list and a
 * WsAddressInfo, each sent only on success; the Presenter interface declares nothing.
 */
package com.teldalio.chaodewang.fangdong.module.main.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.ProvinceEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsAddressInfo;

import java.util.List;

public class MainContract {

    interface Presenter {

    }

    public interface View {

        void getAllAreaListSuc(List<ProvinceEntity> resultList);

        void getWsAddressInfoSuc(WsAddressInfo wsAddressInfo);

    }

}

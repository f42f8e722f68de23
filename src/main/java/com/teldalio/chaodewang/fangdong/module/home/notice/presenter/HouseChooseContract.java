/*
 * Declares the callbacks a house-choosing screen implements to follow one house-list request:
 * start, success with the list, and failure.
 */
package com.teldalio.chaodewang.fangdong.module.home.notice.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.HouseChooseInfo;

import java.util.List;

public class HouseChooseContract {

    interface Presenter {

    }

    public interface View {
        void getHouseListStart();

        void getHouseListSuc(List<HouseChooseInfo> list);

        void getHouseListFail();
    }
}

/*
 * Declares the view callbacks that RenterEnterListPresenter uses to report the start, success and
 * failure of loading the empty-room list.
 */
package com.teldalio.chaodewang.fangdong.module.home.renter.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyRoomInfo;

import java.util.List;

public class RenterEnterListContract {
    interface Presenter {

    }

    public interface View {
        void getEmptyRoomStart();

        void getEmptyRoomSuc(List<EmptyRoomInfo> list);

        void getEmptyRoomFail();
    }
}

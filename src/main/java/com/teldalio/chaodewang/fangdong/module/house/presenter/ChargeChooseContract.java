/*
 * Defines the start, success and failure callbacks for loading a house's RoomChooseInfo list.
 * Presenter is an empty marker.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;

import java.util.List;

public class ChargeChooseContract {

    interface Presenter {

    }

    public interface View {
        void getRoomListStart();
        void getRoomListSuc(List<RoomChooseInfo> list);
        void getRoomListFail();
    }

}

/*
 * Defines callbacks for loading the rooms of one pay item and for saving an edited room list.
 * Presenter is an empty marker.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;

import java.util.List;

public class ChargeEditContract {

    interface Presenter {

    }

    public interface View {
        void getPayItemRoomListStart();
        void getPayItemRoomListSuc(List<RoomChooseInfo> list);
        void getPayItemRoomListFail();
        void editStart();
        void editSuc();
        void editFail();
    }

}

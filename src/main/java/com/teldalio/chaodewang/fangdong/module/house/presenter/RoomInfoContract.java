package com.teldalio.chaodewang.fangdong.module.house.presenter;

/**
 * View callbacks for deleting a room. The Presenter interface has no methods.
 */
public class RoomInfoContract {
    interface Presenter {

    }

    public interface View {
        void deleteRoomStart();

        void deleteRoomSuc();

        void deleteRoomFail();

    }
}

/*
 * The package-private Presenter declares deleteRoom taking an id, and the public View's start,
 * success and failure callbacks report its outcome.
 */
package com.teldalio.chaodewang.fangdong.module.house.presenter;

/**
 * View callbacks for deleting a room.
 */
public class RoomInfoContract {
    interface Presenter {
        void deleteRoom(int id);
    }

    public interface View {
        void deleteRoomStart();

        void deleteRoomSuc();

        void deleteRoomFail();

    }
}

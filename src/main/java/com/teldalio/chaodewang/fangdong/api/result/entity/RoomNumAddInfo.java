/*
 * Pairs a floor number with a room count for that floor, and can be passed between Android
 * components as a Parcelable.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomNumAddInfo implements Parcelable {

    private int floor; //楼层
    private int roomNum; //房间数量

    /**
     * This is the only public constructor, so code outside the Parcel path always supplies both
     * numbers.
     */
    public RoomNumAddInfo(int floor, int roomNum) {
        this.floor = floor;
        this.roomNum = roomNum;
    }

    /**
     * The Parcel constructor reads floor and then roomNum, the order writeToParcel writes them.
     * Because both are ints, swapping the order would not fail but would silently exchange the two
     * values.
     */
    protected RoomNumAddInfo(Parcel in) {
        floor = in.readInt();
        roomNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(floor);
        dest.writeInt(roomNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomNumAddInfo> CREATOR = new Creator<RoomNumAddInfo>() {
        @Override
        public RoomNumAddInfo createFromParcel(Parcel in) {
            return new RoomNumAddInfo(in);
        }

        @Override
        public RoomNumAddInfo[] newArray(int size) {
            return new RoomNumAddInfo[size];
        }
    };

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}

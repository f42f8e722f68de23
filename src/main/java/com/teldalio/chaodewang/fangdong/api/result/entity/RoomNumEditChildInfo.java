/*
 * One row in a per-floor room-number editing list, with its kind given by itemType and a room
 * number, floor, edit flag and hide-delete flag. It is Parcelable, so whole lists of rows can
 * travel inside RoomNumEditGroupInfo.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomNumEditChildInfo implements Parcelable {

    /**
     * BODY and ADD are the two itemType values defined here. The constructor accepts any int and
     * does not check that it is one of them.
     */
    public static final int BODY= 1;
    public static final int ADD = 2;


    private int itemType;

    private String roomNumber; //房间号

    private int floor;

    private boolean isEdit; //是否为编辑状态
    private boolean isHideDelete; //是否隐藏删除按钮

    /**
     * Only itemType is set here, so roomNumber starts null, floor starts at 0, and both flags
     * start false.
     */
    public RoomNumEditChildInfo(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Fields are read as itemType, roomNumber, floor, isEdit, isHideDelete, matching
     * writeToParcel. Each boolean is a single byte, and any non-zero byte means true.
     */
    protected RoomNumEditChildInfo(Parcel in) {
        itemType = in.readInt();
        roomNumber = in.readString();
        floor = in.readInt();
        isEdit = in.readByte() != 0;
        isHideDelete = in.readByte() != 0;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isHideDelete() {
        return isHideDelete;
    }

    public void setHideDelete(boolean hideDelete) {
        isHideDelete = hideDelete;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(roomNumber);
        dest.writeInt(floor);
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeByte((byte) (isHideDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomNumEditChildInfo> CREATOR = new Creator<RoomNumEditChildInfo>() {
        @Override
        public RoomNumEditChildInfo createFromParcel(Parcel in) {
            return new RoomNumEditChildInfo(in);
        }

        @Override
        public RoomNumEditChildInfo[] newArray(int size) {
            return new RoomNumEditChildInfo[size];
        }
    };
}

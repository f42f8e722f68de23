/*
 * Holds one floor number together with its list of RoomNumEditChildInfo rows, and can be parcelled
 * with all the rows inside.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomNumEditGroupInfo implements Parcelable {

    private int floor; //楼层

    private List<RoomNumEditChildInfo> list;

    public RoomNumEditGroupInfo() {
    }

    protected RoomNumEditGroupInfo(Parcel in) {
        floor = in.readInt();
        // readArrayList needs a class loader that can find RoomNumEditChildInfo in order to
        // rebuild each element. The result is an ArrayList, and a list that was written as null
        // comes back null.
        list = in.readArrayList(RoomNumEditChildInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(floor);
        // writeList writes the size and then each child through the child's own writeToParcel. The
        // child's field order therefore has to stay consistent for this group to read back
        // correctly.
        dest.writeList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomNumEditGroupInfo> CREATOR = new Creator<RoomNumEditGroupInfo>() {
        @Override
        public RoomNumEditGroupInfo createFromParcel(Parcel in) {
            return new RoomNumEditGroupInfo(in);
        }

        @Override
        public RoomNumEditGroupInfo[] newArray(int size) {
            return new RoomNumEditGroupInfo[size];
        }
    };

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public List<RoomNumEditChildInfo> getList() {
        return list;
    }

    public void setList(List<RoomNumEditChildInfo> list) {
        this.list = list;
    }
}

/*
 * Represents a selectable house for a chooser list: a name, an int id and a check flag. It
 * implements Parcelable so it can be passed in Android Bundles and Intents. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: name, then id, then flag.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HouseChooseInfo implements Parcelable {

    public static final Parcelable.Creator<HouseChooseInfo> CREATOR = new Parcelable.Creator<HouseChooseInfo>() {
        @Override
        public HouseChooseInfo createFromParcel(Parcel source) {
            return new HouseChooseInfo(source);
        }

        @Override
        public HouseChooseInfo[] newArray(int size) {
            return new HouseChooseInfo[size];
        }
    };
    private String houseName;
    private int id;
    private boolean isCheck;

    /**
     * The entry starts unchecked, since isCheck keeps its false default.
     */
    public HouseChooseInfo(String houseName, int id) {
        this.houseName = houseName;
        this.id = id;
    }

    protected HouseChooseInfo(Parcel in) {
        this.houseName = in.readString();
        this.id = in.readInt();
        // The flag crosses the Parcel as one byte, 1 or 0, and any nonzero byte reads back as
        // true.
        this.isCheck = in.readByte() != 0;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int describeContents() {
        // Only a string, an int and a byte are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.houseName);
        dest.writeInt(this.id);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

}

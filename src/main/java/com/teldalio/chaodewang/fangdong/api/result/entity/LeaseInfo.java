/*
 * Carries a lease's id, start and end dates, rent and deposit, and implements Parcelable so it can
 * be passed between Android components. There is no public constructor and no setter, so an
 * instance comes only from a parcel or from reflective filling of its fields.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新建的租约
 */
public class LeaseInfo implements Parcelable {

    private int id;
    private String startDate;
    private String endDate;
    private String rent;
    private String deposit;

    public int getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRent() {
        return rent;
    }

    public String getDeposit() {
        return deposit;
    }

    /**
     * Must read the five fields in the order writeToParcel writes them: id as an int, then
     * startDate, endDate, rent and deposit as strings. Any change on one side shifts every later
     * field.
     */
    protected LeaseInfo(Parcel in) {
        id = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        rent = in.readString();
        deposit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(rent);
        dest.writeString(deposit);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<LeaseInfo> CREATOR = new Creator<LeaseInfo>() {
        @Override
        public LeaseInfo createFromParcel(Parcel in) {
            return new LeaseInfo(in);
        }

        @Override
        public LeaseInfo[] newArray(int size) {
            return new LeaseInfo[size];
        }
    };
}

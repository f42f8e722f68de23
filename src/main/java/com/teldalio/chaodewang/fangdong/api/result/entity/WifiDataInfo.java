/*
 * Carries a Wi-Fi network name and password as two strings, and is Parcelable so the pair can be
 * handed between Android components.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiDataInfo implements Parcelable {

    private String ssid;
    private String password;


    /**
     * This is the only public constructor, so both values are supplied together.
     */
    public WifiDataInfo(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    /**
     * The Parcel constructor reads ssid and then password, matching writeToParcel. Both are
     * strings, so swapping the order would not fail but would silently mix up the two values.
     */
    protected WifiDataInfo(Parcel in) {
        ssid = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WifiDataInfo> CREATOR = new Creator<WifiDataInfo>() {
        @Override
        public WifiDataInfo createFromParcel(Parcel in) {
            return new WifiDataInfo(in);
        }

        @Override
        public WifiDataInfo[] newArray(int size) {
            return new WifiDataInfo[size];
        }
    };

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

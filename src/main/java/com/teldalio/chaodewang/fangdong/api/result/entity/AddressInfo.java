/*
 * Holds one picked map location with a title, an address and coordinates, plus a selection flag
 * that can be changed.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 地图选点的一个地址
 */
public class AddressInfo {

    private String title;
    private String address;
    /**
     * The constructor does not set it, so every new instance starts unselected; only setCheck
     * changes it.
     */
    private boolean check;
    private double latitude;
    private double longitude;

    public AddressInfo(String title, String address, double latitude, double longitude) {
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

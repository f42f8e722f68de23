/*
 * Read-only house details loaded for editing: name, position, city, county and street ids,
 * coordinates and address.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 编辑房源时取回的房源信息
 */
public class EditHouseInfo {

    private String name;
    private String position;
    private String cityName;
    private String countyId;
    private String streetId;
    /**
     * The coordinates are primitive doubles, so an absent value reads as 0.0, which is a real
     * point, rather than null.
     */
    private double latitude;
    private double longitude;
    private String address;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getStreetId() {
        return streetId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}

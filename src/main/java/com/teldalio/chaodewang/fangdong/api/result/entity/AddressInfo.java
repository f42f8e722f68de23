package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 地图选点的一个地址
 */
public class AddressInfo {

    private String title;
    private String address;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public boolean isCheck() {
        return check;
    }
}

/*
 * Read-only pair of house name and device name for one entry in a device ordering.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 设备排序
 */
public class DeviceSortInfo {

    private String houseName;
    private String deviceName;

    public String getHouseName() {
        return houseName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}

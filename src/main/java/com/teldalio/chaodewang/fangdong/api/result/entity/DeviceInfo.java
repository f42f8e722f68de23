/*
 * Read-only pair of device id and key; both stay null if the reply omits them.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * AP 模式下设备返回的信息
 */
public class DeviceInfo {

    private String deviceid;
    private String apikey;

    public String getDeviceid() {
        return deviceid;
    }

    public String getApikey() {
        return apikey;
    }
}

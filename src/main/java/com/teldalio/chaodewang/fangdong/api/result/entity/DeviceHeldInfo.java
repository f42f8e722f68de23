/*
 * A device offered for sharing, with id and name from the response and a check flag that starts
 * false and is toggled by setCheck.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 可分享的设备
 */
public class DeviceHeldInfo {

    private String deviceId;
    private String deviceName;
    private boolean check;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * A camera that can be bound, known by device id and name. Its checked flag starts false and is
 * the only field that can change.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 可绑定的摄像头
 */
public class CameraBindInfo {

    private String deviceId;
    private String deviceName;
    private boolean checked;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

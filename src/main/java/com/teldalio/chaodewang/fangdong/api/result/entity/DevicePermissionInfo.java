/*
 * One device permission with a name and a checked flag.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 设备权限
 */
public class DevicePermissionInfo {

    /**
     * Boxed Integer, so an absent id is null rather than 0, and unboxing it would throw.
     */
    private Integer id;
    private String permissionName;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

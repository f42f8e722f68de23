/*
 * One house the user can choose to bind, with a disable flag from the server and a checked flag
 * that is toggled locally.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 可绑定的房源
 */
public class BindHouseInfo {

    private String id;
    private String name;
    private boolean disable;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only checked can change; disable comes only from deserialisation.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

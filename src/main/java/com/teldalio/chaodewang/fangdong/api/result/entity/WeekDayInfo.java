/*
 * Holds one weekday option: a string id, a name and a checked flag, all set by the constructor.
 * Afterwards only checked can change, through setChecked.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 星期选项
 */
public class WeekDayInfo {

    private String id;
    private String name;
    private boolean checked;

    public WeekDayInfo(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

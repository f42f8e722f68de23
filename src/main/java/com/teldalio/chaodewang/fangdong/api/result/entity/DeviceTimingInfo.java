/*
 * Holds one timer for a single outlet: id, type, action, outlet number, time, date, repeat days
 * and an on/off status. Every field except mid can be changed through its setter, so the object
 * can be edited in place.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 单次/重复定时
 */
public class DeviceTimingInfo {

    private String mid;
    private String type;
    private String action;
    private int outlet;
    private String time;
    private String date;
    /**
     * Kept as a single string; its format is whatever the source sends, and nothing here checks
     * it.
     */
    private String repeatDays;
    private boolean status;

    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getOutlet() {
        return outlet;
    }

    public void setOutlet(int outlet) {
        this.outlet = outlet;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

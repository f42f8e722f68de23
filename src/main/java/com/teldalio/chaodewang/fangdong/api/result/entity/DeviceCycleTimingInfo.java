/*
 * Holds one cycle timer: an id, a type, a start action, an end action, their two frequency counts,
 * a time string and an on/off status. Every field except mid has a setter, so a caller can edit a
 * timer in place while its id stays as received.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 循环定时
 */
public class DeviceCycleTimingInfo {

    private String mid;
    private String type;
    private String startDo;
    private String endDo;
    /**
     * Plain int, so a missing value reads as 0 rather than null.
     */
    private int startFrequency;
    private int endFrequency;
    private String time;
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

    public String getStartDo() {
        return startDo;
    }

    public void setStartDo(String startDo) {
        this.startDo = startDo;
    }

    public String getEndDo() {
        return endDo;
    }

    public void setEndDo(String endDo) {
        this.endDo = endDo;
    }

    public int getStartFrequency() {
        return startFrequency;
    }

    public void setStartFrequency(int startFrequency) {
        this.startFrequency = startFrequency;
    }

    public int getEndFrequency() {
        return endFrequency;
    }

    public void setEndFrequency(int endFrequency) {
        this.endFrequency = endFrequency;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

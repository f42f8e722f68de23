/*
 * One option in a bottom sheet, built in code with an id, a resource id and a label.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 底部弹窗的一个选项
 */
public class BottomRoomInfo {

    private int id;
    private int resId;
    private String name;
    /**
     * The constructor does not set it, so it is null until setPublishFlag is called.
     */
    private String publishFlag;

    public BottomRoomInfo(int id, int resId, String name) {
        this.id = id;
        this.resId = resId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }
}

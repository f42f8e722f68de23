/*
 * Holds one menu entry: an int resource id and a display name, both fixed by the constructor.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 菜单的一项
 */
public class MineInfo {

    private int resId;
    private String name;

    public MineInfo(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}

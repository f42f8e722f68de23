/*
 * One switch channel: outlet number, display name and selection state. Outlet and name are fixed
 * at construction; only checked can change afterwards, through setChecked.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 开关的一个通道
 */
public class ChannelInfo {

    private int outlet;
    private String name;
    private boolean checked;

    public ChannelInfo(int outlet, String name, boolean checked) {
        this.outlet = outlet;
        this.name = name;
        this.checked = checked;
    }

    public int getOutlet() {
        return outlet;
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

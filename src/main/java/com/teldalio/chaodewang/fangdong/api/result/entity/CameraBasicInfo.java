/*
 * One camera setting option with an id, a label and a selected state. The constructor sets the
 * state and setChecked can later flip it, while id and name cannot change after construction.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 摄像头设置的一个选项
 */
public class CameraBasicInfo {

    private int id;
    private boolean checked;
    private String name;

    public CameraBasicInfo(int id, boolean checked, String name) {
        this.id = id;
        this.checked = checked;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}

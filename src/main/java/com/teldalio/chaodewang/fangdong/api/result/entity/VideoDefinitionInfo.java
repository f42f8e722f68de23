/*
 * Holds one definition option: an int id, a name and a checked flag, all set by the constructor.
 * Afterwards only checked can change, through setChecked.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 录像清晰度选项
 */
public class VideoDefinitionInfo {

    private int id;
    private String name;
    private boolean checked;

    public VideoDefinitionInfo(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId() {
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

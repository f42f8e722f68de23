/*
 * Holds one notice: id, title, content, addTime, up to three image strings in separate fields, and
 * a list of house names. All values are read-only, and any image field or list that is never
 * filled stays null.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 通知
 */
public class NoticeInfo {

    private int id;
    private String title;
    private String content;
    private String addTime;
    private String image1;
    private String image2;
    private String image3;
    private List<String> houseNameList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public List<String> getHouseNameList() {
        return houseNameList;
    }
}

/*
 * Holds one charge setting shared by a group of rooms: projectGroup, settingName, the room numbers
 * it covers and its PayItemInfo items, all read-only.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 一组房间的收费设置
 */
public class RoomPayItemInfo {

    private String projectGroup;
    private String settingName;
    private List<String> roomNumberList;
    private List<PayItemInfo> payItemList;

    public String getProjectGroup() {
        return projectGroup;
    }

    public String getSettingName() {
        return settingName;
    }

    public List<String> getRoomNumberList() {
        return roomNumberList;
    }

    public List<PayItemInfo> getPayItemList() {
        return payItemList;
    }
}

/*
 * One house with its vacant rooms: a name, a count as text, a show flag, and the list of rooms,
 * each with an id, house name and room number.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 一个房源的空房间
 */
public class EmptyRoomInfo {

    private String name;
    /**
     * The count arrives as a string and is not checked against the length of the list.
     */
    private String emptyRoomNums;
    /**
     * The only field with a setter; it starts false unless the response supplies it.
     */
    private boolean show;
    private List<EmptyRoomListBean> emptyRoomList;

    public String getName() {
        return name;
    }

    public String getEmptyRoomNums() {
        return emptyRoomNums;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<EmptyRoomListBean> getEmptyRoomList() {
        return emptyRoomList;
    }

    public static class EmptyRoomListBean {

        private int id;
        private String houseName;
        private String roomNumber;

        public int getId() {
            return id;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getRoomNumber() {
            return roomNumber;
        }
    }
}

/*
 * Models a house with its rooms split into idle and rented lists of RoomBean, plus room totals and
 * two booleans for expansion and refresh. Counts and lists are set separately, so the inIdle and
 * rentOut numbers need not match the list sizes. Every getter returns its field as set, with no
 * formatting.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

public class HouseSourceInfo {

    private String id;//	string	Y	ID
    private String name;//	string	Y	名称
    private int roomCount;//	int	Y	总房间数
    private int rentOut;//	int	Y	出租房间数
    private int inIdle;//	int	Y	空闲房间数
    private boolean isShow;//是否展开
    /**
     * This flag shares the name rentOut with the int count. setRentOut(boolean) writes this flag
     * and setRentOut(int) writes the count, while isRentOut and getRentOut read them back, so the
     * argument type decides which field changes.
     */
    private boolean isRentOut;//空闲房间是否需要更新
    private List<RoomBean> inIdleRoomList;//空闲房间id
    /**
     * Accessed as getRenOutRoomList and setRenOutRoomList, spelled the same way as the field.
     */
    private List<RoomBean> renOutRoomList;//出租房间id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInIdle() {
        return inIdle;
    }

    public void setInIdle(int inIdle) {
        this.inIdle = inIdle;
    }

    public int getRentOut() {
        return rentOut;
    }

    public void setRentOut(int rentOut) {
        this.rentOut = rentOut;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isRentOut() {
        return isRentOut;
    }

    /**
     * Overload of setRentOut: a boolean argument lands here, while an int argument goes to the
     * count setter above.
     */
    public void setRentOut(boolean rentOut) {
        isRentOut = rentOut;
    }

    public List<RoomBean> getInIdleRoomList() {
        return inIdleRoomList;
    }

    public void setInIdleRoomList(List<RoomBean> inIdleRoomList) {
        this.inIdleRoomList = inIdleRoomList;
    }

    public List<RoomBean> getRenOutRoomList() {
        return renOutRoomList;
    }

    public void setRenOutRoomList(List<RoomBean> renOutRoomList) {
        this.renOutRoomList = renOutRoomList;
    }

    /**
     * One room inside a house; its status and publish state are string codes, compared as text
     * rather than as ints.
     */
    public static class RoomBean {

        private String publishFlag;//发布状态{0未发布 1已发布}
        private String roomId;//房间id
        private String roomNumber;//房间名称
        private String roomStatus;//房间状态{0空闲 1出租 }


        public String getPublishFlag() {
            return publishFlag;
        }

        public void setPublishFlag(String publishFlag) {
            this.publishFlag = publishFlag;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public String getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(String roomStatus) {
            this.roomStatus = roomStatus;
        }
    }

}

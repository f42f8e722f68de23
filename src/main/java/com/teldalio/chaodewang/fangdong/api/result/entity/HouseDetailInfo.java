/*
 * Holds a house's location, counts and its rooms grouped by floor. HouseDetailInfo carries a list
 * of FloorRoomDtoListBean, and each of those pairs a floor number with its FloorRoomListBean rows.
 * After construction, callers can change only three things: a floor's room list, a room's itemType
 * and a room's edit flag. Room rows extend RoomChooseInfo.FloorRoomListBean and are Parcelable.
 * They write the parent's fields first and then their own three, so writeToParcel and the Parcel
 * constructor must keep the same order.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;

import java.util.List;

/**
 * 房源详情：按楼层列出房间
 */
public class HouseDetailInfo {

    private String name;
    private String position;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    /**
     * The counts differ in type: roomCount, inIdle and expire are strings, while rentOut is a
     * primitive int that reads 0 until it is assigned.
     */
    private String roomCount;
    private String inIdle;
    private String expire;
    private int rentOut;
    private List<FloorRoomDtoListBean> floorRoomDtoList;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getAddress() {
        return address;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public String getInIdle() {
        return inIdle;
    }

    public String getExpire() {
        return expire;
    }

    public int getRentOut() {
        return rentOut;
    }

    public List<FloorRoomDtoListBean> getFloorRoomDtoList() {
        return floorRoomDtoList;
    }

    public static class FloorRoomDtoListBean {

        private int floor;
        private List<FloorRoomListBean> floorRoomList;

        public int getFloor() {
            return floor;
        }

        public List<FloorRoomListBean> getFloorRoomList() {
            return floorRoomList;
        }

        /**
         * Replaces the floor's whole room list. The list passed in is stored as given, so later
         * changes to it show through getFloorRoomList.
         */
        public void setFloorRoomList(List<FloorRoomListBean> floorRoomList) {
            this.floorRoomList = floorRoomList;
        }

        /**
         * 房间。与选择房间列表共用房间字段，另加列表项类型、发布状态和编辑状态
         */
        public static class FloorRoomListBean extends RoomChooseInfo.FloorRoomListBean {

            private int itemType;
            private String publishFlag;
            private boolean edit;

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getPublishFlag() {
                return publishFlag;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }

            /**
             * Builds a row without a parcel. Only itemType and the inherited room number are set;
             * publishFlag stays null and edit stays false.
             */
            public FloorRoomListBean(int itemType, String roomNumber) {
                this.itemType = itemType;
                setRoomNumber(roomNumber);
            }

            /**
             * Reads in exactly the order writeToParcel writes: the parent's fields through super,
             * then itemType, then publishFlag, then edit as one byte where any non-zero value
             * means true.
             */
            protected FloorRoomListBean(Parcel in) {
                super(in);
                itemType = in.readInt();
                publishFlag = in.readString();
                edit = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                super.writeToParcel(dest, flags);
                dest.writeInt(itemType);
                dest.writeString(publishFlag);
                dest.writeByte((byte) (edit ? 1 : 0));
            }

            /**
             * Declaring CREATOR on this subclass makes unparcelling build FloorRoomListBean
             * instances here, so the three extra fields are read back.
             */
            public static final Creator<FloorRoomListBean> CREATOR = new Creator<FloorRoomListBean>() {
                @Override
                public FloorRoomListBean createFromParcel(Parcel in) {
                    return new FloorRoomListBean(in);
                }

                @Override
                public FloorRoomListBean[] newArray(int size) {
                    return new FloorRoomListBean[size];
                }
            };
        }
    }
}

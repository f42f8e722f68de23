/*
 * Groups rooms by floor for a selection list. Each RoomChooseInfo holds a floor number, its rooms
 * as FloorRoomListBean items, and a checked flag. Each room carries its own id, number, status,
 * rent, day count, bill and setting status, pay-item flag and checked flag. Only the room bean is
 * Parcelable, so a single room can be passed between Android components but a floor group cannot.
 * A room's rent is reformatted by BigDecimalUtils.toStripZeroString when read.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

import java.util.List;

public class RoomChooseInfo {

    /**
     * floor : 0
     * floorRoomList : [{"billStatus":"string","day":0,"floor":0,"id":0,"roomNumber":"string","roomStatus":"string"}]
     */

    private int floor;
    /**
     * The list is null until it is set, because the class never creates an empty one. Callers need
     * to check it before iterating.
     */
    private List<FloorRoomListBean> floorRoomList;
    /**
     * This flag is not in the sample above. It is a checked state for the whole floor, separate
     * from each room's own isCheck, and nothing here keeps the two in step.
     */
    private boolean isCheck;

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<FloorRoomListBean> getFloorRoomList() {
        return floorRoomList;
    }

    public void setFloorRoomList(List<FloorRoomListBean> floorRoomList) {
        this.floorRoomList = floorRoomList;
    }

    /**
     * A single room on a floor. It is built from JSON or a Parcel; HouseDetailInfo's room bean
     * extends it.
     */
    public static class FloorRoomListBean implements Parcelable {
        /**
         * billStatus : string
         * day : 0
         * floor : 0
         * id : 0
         * roomNumber : string
         * roomStatus : string
         */

        private int id;
        /**
         * Each room repeats its floor number, so a room bean carries its floor even when it is
         * used outside its group.
         */
        private int floor;
        private String roomNumber;
        private String roomStatus;

        /**
         * rent, settingStatus and isSetPayItem are not in the sample list above. rent stays raw
         * text and is only reformatted by getRent.
         */
        private String rent;
        private int day;
        private String billStatus;
        private String settingStatus;
        private boolean isSetPayItem;

        /**
         * This is the selection state of this one room. It is written to the Parcel with the other
         * fields, so a selection is kept when the bean is passed.
         */
        private boolean isCheck;

        /**
         * The constructor is protected, so only subclasses and classes in this package can create
         * an empty bean directly; other code gets instances through CREATOR.
         */
        protected FloorRoomListBean() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them: id, floor, roomNumber,
         * roomStatus, rent, day, billStatus, settingStatus, isSetPayItem, isCheck. A subclass that
         * adds fields has to write them after this class's writeToParcel and read them after
         * calling this constructor.
         */
        protected FloorRoomListBean(Parcel in) {
            id = in.readInt();
            floor = in.readInt();
            roomNumber = in.readString();
            roomStatus = in.readString();
            rent = in.readString();
            day = in.readInt();
            billStatus = in.readString();
            settingStatus = in.readString();
            isSetPayItem = in.readByte() != 0;
            isCheck = in.readByte() != 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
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

        public String getRent() {
            return BigDecimalUtils.toStripZeroString(rent);
        }

        public void setRent(String rent) {
            this.rent = rent;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getSettingStatus() {
            return settingStatus;
        }

        public void setSettingStatus(String settingStatus) {
            this.settingStatus = settingStatus;
        }

        public boolean isIsSetPayItem() {
            return isSetPayItem;
        }

        public void setIsSetPayItem(boolean isSetPayItem) {
            this.isSetPayItem = isSetPayItem;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeInt(floor);
            parcel.writeString(roomNumber);
            parcel.writeString(roomStatus);
            parcel.writeString(rent);
            parcel.writeInt(day);
            parcel.writeString(billStatus);
            parcel.writeString(settingStatus);
            // Booleans go out as one byte each, 1 for true and 0 for false, and the Parcel
            // constructor treats any non-zero byte as true.
            parcel.writeByte((byte) (isSetPayItem ? 1 : 0));
            parcel.writeByte((byte) (isCheck ? 1 : 0));
        }

        /**
         * This CREATOR always builds a plain FloorRoomListBean. A subclass that must come back as
         * its own type needs its own CREATOR.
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

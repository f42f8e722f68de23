/*
 * Groups meters by house. Each HouseBean gives a house name, roomCount, install and nuInstall as
 * strings, plus its rooms. Each RoomBean names its house, room and device number and carries
 * bindStatus, onlineStatus and receiveWay.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 智能表按房源分组
 */
public class MeterDeviceInfo {

    private List<HouseBean> houseList;

    public List<HouseBean> getHouseList() {
        return houseList;
    }

    public static class HouseBean {

        private String name;
        private String roomCount;
        private String install;
        private String nuInstall;
        /**
         * show is the only mutable field in the file and defaults to false until a caller sets it.
         */
        private boolean show;
        private List<RoomBean> roomList;

        public String getName() {
            return name;
        }

        public String getRoomCount() {
            return roomCount;
        }

        public String getInstall() {
            return install;
        }

        public String getNuInstall() {
            return nuInstall;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public List<RoomBean> getRoomList() {
            return roomList;
        }

        /**
         * Every RoomBean field is a string, status values included, so comparisons must use string
         * equality rather than numbers.
         */
        public static class RoomBean {

            private String id;
            private String houseName;
            private String roomNumber;
            private String deviceNumber;
            private String bindStatus;
            private String onlineStatus;
            private String receiveWay;

            public String getId() {
                return id;
            }

            public String getHouseName() {
                return houseName;
            }

            public String getRoomNumber() {
                return roomNumber;
            }

            public String getDeviceNumber() {
                return deviceNumber;
            }

            public String getBindStatus() {
                return bindStatus;
            }

            public String getOnlineStatus() {
                return onlineStatus;
            }

            public String getReceiveWay() {
                return receiveWay;
            }
        }
    }
}

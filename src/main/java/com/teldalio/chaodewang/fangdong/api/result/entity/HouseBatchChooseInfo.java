/*
 * Models choosing rooms for a batch action in three levels: a house with a name and position, its
 * floors, and the rooms on each floor. Floors and rooms both carry a check flag that setters
 * change. A floor's whole room list can be replaced with setBatchRoomDtoList. Room ids, numbers,
 * status and batch flag are strings as received and cannot be changed here.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 批量发布时选择房间
 */
public class HouseBatchChooseInfo {

    private String houseName;
    private String position;
    private List<BatchFloorRoomListBean> batchFloorRoomDtoList;

    public String getHouseName() {
        return houseName;
    }

    public String getPosition() {
        return position;
    }

    public List<BatchFloorRoomListBean> getBatchFloorRoomDtoList() {
        return batchFloorRoomDtoList;
    }

    public static class BatchFloorRoomListBean {

        private String floor;
        /**
         * Nothing here links a floor's check to the check flags of its rooms; keeping them in step
         * is up to the caller.
         */
        private boolean check;
        private List<BatchRoomListBean> batchRoomDtoList;

        public String getFloor() {
            return floor;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<BatchRoomListBean> getBatchRoomDtoList() {
            return batchRoomDtoList;
        }

        /**
         * Replaces the reference only; the previous list is left as it was.
         */
        public void setBatchRoomDtoList(List<BatchRoomListBean> batchRoomDtoList) {
            this.batchRoomDtoList = batchRoomDtoList;
        }

        public static class BatchRoomListBean {

            private String roomId;
            private String roomNumber;
            private String roomStatus;
            private String batchFlag;
            private boolean check;

            public String getRoomId() {
                return roomId;
            }

            public String getRoomNumber() {
                return roomNumber;
            }

            public String getRoomStatus() {
                return roomStatus;
            }

            public String getBatchFlag() {
                return batchFlag;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}

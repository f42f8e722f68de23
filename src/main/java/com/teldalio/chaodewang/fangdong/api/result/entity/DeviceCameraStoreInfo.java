/*
 * Groups locally stored camera files under one date string. Each DeviceCameraStoreListBean
 * describes one file by its path, a timestamp, date and time text, and whether it is a video. Both
 * classes are built in code through their constructors. The two per-file flags, manage and choose,
 * start false and are changed afterwards with their setters.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 摄像头本地存储，按日期分组
 */
public class DeviceCameraStoreInfo {

    private String date;
    private List<DeviceCameraStoreListBean> deviceCameraStoreList;

    public DeviceCameraStoreInfo(String date, List<DeviceCameraStoreListBean> deviceCameraStoreList) {
        this.date = date;
        this.deviceCameraStoreList = deviceCameraStoreList;
    }

    public String getDate() {
        return date;
    }

    public List<DeviceCameraStoreListBean> getDeviceCameraStoreList() {
        return deviceCameraStoreList;
    }

    public static class DeviceCameraStoreListBean {

        private String path;
        /**
         * Timestamp in milliseconds, taken as passed to the constructor; nothing here checks that
         * it agrees with the date and time strings.
         */
        private long millis;
        private String date;
        private String time;
        private boolean video;
        private boolean manage;
        private boolean choose;

        public DeviceCameraStoreListBean(String path, long millis, String date, String time, boolean video) {
            this.path = path;
            this.millis = millis;
            this.date = date;
            this.time = time;
            this.video = video;
        }

        public String getPath() {
            return path;
        }

        public long getMillis() {
            return millis;
        }

        public String getTime() {
            return time;
        }

        public boolean isVideo() {
            return video;
        }

        public boolean isManage() {
            return manage;
        }

        public void setManage(boolean manage) {
            this.manage = manage;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}

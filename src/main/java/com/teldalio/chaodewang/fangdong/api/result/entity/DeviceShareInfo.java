/*
 * One sharing record: the phone number and remark it was shared with, a device count, and the list
 * of shared devices with their add times.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 设备分享记录
 */
public class DeviceShareInfo {

    private String telephone;
    private String remark;
    /**
     * Comes separately from the list, so nothing here keeps it equal to the size of
     * shareDeviceInfoList.
     */
    private int deviceSize;
    private List<ShareDeviceInfoListBean> shareDeviceInfoList;

    public String getTelephone() {
        return telephone;
    }

    public String getRemark() {
        return remark;
    }

    public int getDeviceSize() {
        return deviceSize;
    }

    public List<ShareDeviceInfoListBean> getShareDeviceInfoList() {
        return shareDeviceInfoList;
    }

    public static class ShareDeviceInfoListBean {

        private String deviceName;
        private String addTime;

        public String getDeviceName() {
            return deviceName;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}

/*
 * Holds the ids value of a share response as one string; it is not split.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 分享设备的返回
 */
public class ShareInfo {

    private String ids;

    public String getIds() {
        return ids;
    }
}

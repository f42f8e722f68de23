/*
 * Holds three app identifier strings, androidAppId, appid and originalId, with plain getters and
 * setters and no checks, so any field never set reads as null.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

public class WxConfigInfo {
    private String androidAppId;
    private String appid;
    private String originalId;

    public String getAndroidAppId() {
        return androidAppId;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }
}

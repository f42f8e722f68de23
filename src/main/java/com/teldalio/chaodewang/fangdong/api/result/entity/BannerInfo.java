/*
 * Read-only holder for one banner picture URL.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 首页轮播图
 */
public class BannerInfo {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}

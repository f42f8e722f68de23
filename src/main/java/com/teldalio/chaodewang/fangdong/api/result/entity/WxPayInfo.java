/*
 * Holds the six read-only values of a payment request: appId, mchId, prepayId, nonceStr, timeStamp
 * and paySign.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 微信支付参数
 */
public class WxPayInfo {

    private String appId;
    private String mchId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}

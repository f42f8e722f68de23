/*
 * Event code strings for the RxBus event bus. Each value equals its constant's name, so a sender
 * and a receiver match only when both use the same constant. One group reports WX login, share and
 * pay success, and the rest report device changes such as open, close, online, offline, switch and
 * update.
 */
package com.teldalio.chaodewang.fangdong.constant;

/**
 * @Describe RxBus常量
 */
public class RxBusCode {

    public static final String WX_LOGIN_SUCCESS_CODE = "WX_LOGIN_SUCCESS_CODE";
    public static final String WX_SHARE_SUCCESS_CODE = "WX_SHARE_SUCCESS_CODE";
    public static final String WX_PAY_SUCCESS_CODE = "WX_PAY_SUCCESS_CODE";
    public static final String OPEN_DEVICE_SUC_CODE = "OPEN_DEVICE_SUC_CODE";
    public static final String CLOSE_DEVICE_SUC_CODE = "CLOSE_DEVICE_SUC_CODE";
    public static final String OPEN_CHILD_SUC_CODE = "OPEN_CHILD_SUC_CODE";
    public static final String CLOSE_CHILD_SUC_CODE = "CLOSE_CHILD_SUC_CODE";

    public static final String ONLINE_DEVICE_SUC_CODE = "ONLINE_DEVICE_SUC_CODE";
    public static final String OFFLINE_DEVICE_SUC_CODE = "OFFLINE_DEVICE_SUC_CODE";
    public static final String CHANNEL_DEVICE_SWITCH_CODE = "CHANNEL_DEVICE_SWITCH_CODE";
    public static final String CURTAIN_DEVICE_SWITCH_CODE = "CURTAIN_DEVICE_SWITCH_CODE";
    public static final String UPDATE_DEVICE_SUC_CODE = "UPDATE_DEVICE_SUC_CODE";
}

package com.teldalio.chaodewang.fangdong.constant;

/**
 * Key常量
 */
public class KeyConstant {
    //对接易微联
    public static final int EWELINK_VERSION = 8;
}

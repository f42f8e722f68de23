/*
 * Holds app-wide constants. These are a default countdown value and relative path prefixes for
 * personal, house, identity and notice images, each ending in a slash so a file name can follow.
 */
package com.teldalio.chaodewang.fangdong.constant;

/**
 * 常量
 */
public class Constants {
//=====================================COMMON=========================================

    /**
     * 倒计时默认时间
     */
    public static final int COUNTDOWN_TIME = 60;

//=====================================IMG ADDRESS=========================================

    public static final String PERSONAL_IMG_ADDRESS = "personal/img/";
    public static final String HOUSE_IMG_ADDRESS = "house/img/";
    public static final String ID_IMG_ADDRESS = "identity/img/";
    public static final String NOTICE_IMG_ADDRESS = "notice/img/";

}

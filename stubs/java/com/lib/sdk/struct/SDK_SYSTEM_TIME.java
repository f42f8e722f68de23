package com.lib.sdk.struct;

import java.io.Serializable;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * a date and time as the SDK's structs hold it.
 */
public class SDK_SYSTEM_TIME implements Serializable {
    public int st_0_year;
    public int st_1_month;
    public int st_2_day;
    public int st_4_hour;
    public int st_5_minute;
    public int st_6_second;
}

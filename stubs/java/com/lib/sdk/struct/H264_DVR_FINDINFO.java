package com.lib.sdk.struct;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * what a search of a camera's card asks for: channel, file type and time span.
 */
public class H264_DVR_FINDINFO {
    public int st_0_nChannelN0;
    public int st_1_nFileType;
    public SDK_SYSTEM_TIME st_2_startTime = new SDK_SYSTEM_TIME();
    public SDK_SYSTEM_TIME st_3_endTime = new SDK_SYSTEM_TIME();
}

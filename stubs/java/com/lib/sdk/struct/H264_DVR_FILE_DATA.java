package com.lib.sdk.struct;

import java.io.Serializable;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * one recording or picture on a camera's card.
 */
public class H264_DVR_FILE_DATA implements Serializable {
    public SDK_SYSTEM_TIME st_3_beginTime = new SDK_SYSTEM_TIME();
    public String st_2_fileName = "";
    public int downloadStatus;
}

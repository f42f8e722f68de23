package com.lib.funsdk.support.models;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;

import java.util.Locale;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * a file on a camera's card as a list shows it (its struct, the cached picture, whether it is a
 * recording).
 */
public class FunFileData {
    private final H264_DVR_FILE_DATA mFileData;
    private final boolean mVideo;
    private String mCapTempPath;
    private boolean mManage;
    private boolean mChoose;

    public FunFileData(H264_DVR_FILE_DATA fileData, boolean video) {
        mFileData = fileData;
        mVideo = video;
    }

    public H264_DVR_FILE_DATA getFileData() {
        return mFileData;
    }

    public String getBeginTimeStr() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                mFileData.st_3_beginTime.st_0_year, mFileData.st_3_beginTime.st_1_month, mFileData.st_3_beginTime.st_2_day,
                mFileData.st_3_beginTime.st_4_hour, mFileData.st_3_beginTime.st_5_minute, mFileData.st_3_beginTime.st_6_second);
    }

    public boolean isVideo() {
        return mVideo;
    }

    /** Whether the list is in its manage (choose) mode. */
    public boolean isManage() {
        return mManage;
    }

    public boolean isChoose() {
        return mChoose;
    }

    public String getCapTempPath() {
        return mCapTempPath;
    }

    public void setCapTempPath(String capTempPath) {
        mCapTempPath = capTempPath;
    }
}

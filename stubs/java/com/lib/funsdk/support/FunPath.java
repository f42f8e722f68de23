package com.lib.funsdk.support;

import android.content.Context;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the folders where pictures, recordings and downloads go, under the app's external (or
 * internal) files folder, and the names of the files in them.
 */
public class FunPath {
    public static String PATH_PHOTO;
    public static String PATH_VIDEO;
    public static String PATH_DOWNLOAD_CACHE;

    public static void init(Context context, String packageName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        PATH_PHOTO = mkdir(new File(base, "snapshot"));
        PATH_VIDEO = mkdir(new File(base, "video"));
        PATH_DOWNLOAD_CACHE = mkdir(new File(base, "download"));
    }

    private static String mkdir(File dir) {
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getPhotoPath(String devSn) {
        return PATH_PHOTO + File.separator + devSn + "_" + System.currentTimeMillis() + ".jpg";
    }

    public static String getRecordPath(String devSn) {
        return PATH_VIDEO + File.separator + devSn + "_" + System.currentTimeMillis() + ".mp4";
    }

    /** The file name of a card file's download: its begin time, channel and kind (picture or not). */
    public static String getDownloadFileNameByData(H264_DVR_FILE_DATA data, int channel, boolean isPicture) {
        return String.format(Locale.CHINA, "%04d%02d%02d_%02d%02d%02d_%d%s",
                data.st_3_beginTime.st_0_year, data.st_3_beginTime.st_1_month, data.st_3_beginTime.st_2_day,
                data.st_3_beginTime.st_4_hour, data.st_3_beginTime.st_5_minute, data.st_3_beginTime.st_6_second,
                channel, isPicture ? ".jpg" : ".h264");
    }

    /** The file's size in bytes, 0 when it does not exist. */
    public static long isFileExists(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}

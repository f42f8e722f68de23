package com.lib.funsdk.support.utils;

import java.util.Locale;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * file sizes as text.
 */
public class FileUtils {
    /** The size in bytes shifted up by the given unit (0 bytes, 1 KB, 2 MB...) as "12.34 GB". */
    public static String FormatFileSize(long size, int unit) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int index = Math.max(0, Math.min(unit, units.length - 1));
        while (value >= 1024 && index < units.length - 1) {
            value /= 1024;
            index++;
        }
        return String.format(Locale.CHINA, "%.2f %s", value, units[index]);
    }
}

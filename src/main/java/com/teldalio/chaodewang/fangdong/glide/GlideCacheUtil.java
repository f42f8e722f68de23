/*
 * Reports and clears Glide's image caches using the application context from Utils.getApp(). Size
 * and direct deletion walk Glide's default internal disk cache folder under the app cache
 * directory recursively, while the clear methods go through Glide itself and choose their thread
 * by checking whether the caller is on the main looper. The single shared instance holds no state.
 */
package com.teldalio.chaodewang.fangdong.glide;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 缓存：大小、清除
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return Utils.getApp();
    }

    private File cacheDir() {
        // Only the default internal cache folder is covered; a disk cache configured at another
        // path would not be measured or deleted here.
        return new File(context().getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * 清除磁盘缓存（Glide 要求在子线程执行）
     */
    public void cleanCatchDisk() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // From the main thread the clear runs on a new thread and this method returns at once,
            // so the cache may not be empty yet when it returns.
            new Thread(() -> Glide.get(context()).clearDiskCache()).start();
        } else {
            Glide.get(context()).clearDiskCache();
        }
    }

    /**
     * 清除内存缓存（必须在主线程执行）
     */
    public void clearCacheMemory() {
        // Off the main thread this call does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context()).clearMemory();
        }
    }

    /**
     * 直接删除缓存目录里的文件
     */
    public void clearCacheDiskSelf() {
        // Passing true removes the cache folder itself as well as its contents.
        deleteFolderFile(cacheDir().getAbsolutePath(), true);
    }

    /**
     * 缓存大小，如 "1.5MB"
     */
    public String getCacheSize() {
        return getFormatSize(getFolderSize(cacheDir()));
    }

    /**
     * A missing file counts as 0, and a folder whose listFiles returns null adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的文件，deleteThisPath 为 true 时连目录一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        // Children go first because File.delete fails on a non-empty directory; each child is
        // deleted with true even when the top folder is kept.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }

    /**
     * Example: 1572864 bytes gives kb 1536, mb 1.5 and gb below 1, so "1.50MB"; anything under
     * 1024 bytes reads "0K".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(Double.toString(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}

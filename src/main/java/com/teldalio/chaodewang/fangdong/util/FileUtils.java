package com.teldalio.chaodewang.fangdong.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Uri 对应的本地文件路径。content:// 的内容先复制到缓存目录，返回副本的路径；失败返回 null。
     */
    public static String getFilePath(FragmentActivity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with the file scheme or no scheme already names a path, so no copy is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // The timestamp in the name keeps repeated picks from overwriting each other. The copy
        // stays in the cache directory and is not deleted here.
        File file = new File(activity.getCacheDir(), "uri_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, and that is treated the same as a failure.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通知相册扫描新文件
     */
    public static void galleryAddPic(FragmentActivity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
    }
}

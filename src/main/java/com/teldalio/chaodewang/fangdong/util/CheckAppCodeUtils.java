/*
 * Supports in-app updates. compareVersion decides whether the server's version name is newer than
 * this build's. getApkFile maps a download URL to a file in the app's external "apk" files
 * directory, and install opens that same file with the system package installer. The download and
 * the install must use the same URL so that both resolve to the same file name.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.teldalio.chaodewang.fangdong.BuildConfig;

import java.io.File;

/**
 * 版本检查与安装
 */
public class CheckAppCodeUtils {

    /**
     * 当前版本与服务器版本比较：低于服务器版本返回 -1，相同返回 0，高于返回 1。
     * 版本号按点分段逐段比较数字，缺的段按 0 算，例如 1.0.4 与 1.0.4.0 相同。
     */
    public static int compareVersion(String serverVersion) {
        // An empty server version counts as equal, so no update is offered.
        if (Utils.isEmpty(serverVersion)) {
            return 0;
        }
        String[] local = BuildConfig.VERSION_NAME.split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        int length = Math.max(local.length, server.length);
        for (int i = 0; i < length; i++) {
            // Segments compare as numbers, so 1.10 is newer than 1.9. Non-numeric segments count
            // as 0, so 1.2.beta compares equal to 1.2.
            int l = i < local.length && Utils.isInteger(local[i]) ? Integer.parseInt(local[i]) : 0;
            int s = i < server.length && Utils.isInteger(server[i]) ? Integer.parseInt(server[i]) : 0;
            if (l != s) {
                return l < s ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 下载地址对应的安装包文件（UpdateService 下载到这里）
     */
    public static File getApkFile(Context context, String url) {
        // The last path segment becomes the file name, so a URL ending in app-release.apk gives
        // app-release.apk. A URL with no path falls back to update.apk.
        String name = Uri.parse(url).getLastPathSegment();
        if (Utils.isEmpty(name)) {
            name = "update.apk";
        }
        return new File(context.getExternalFilesDir("apk"), name);
    }

    /**
     * 安装 url 已下载好的安装包
     */
    public static void install(String url) {
        Context context = com.blankj.utilcode.util.Utils.getApp();
        File apk = getApkFile(context, url);
        // Nothing happens if the file has not been downloaded yet.
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

/*
 * Downloads an APK in the background and reports its progress. Builder.build puts the url and the
 * broadcast flag into an Intent and starts the service. onStartCommand reads them and runs
 * download on a new thread, then calls stopSelf with that command's startId. download streams the
 * body into a .part file next to the target from CheckAppCodeUtils.getApkFile and renames it only
 * once complete. It reports each stage through BroadcastListener, which sends local broadcasts
 * only when the flag is set.
 */
package com.teldalio.chaodewang.fangdong.api.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.util.CheckAppCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包的服务：下载到 CheckAppCodeUtils.getApkFile(url)，CheckAppCodeUtils.install(url) 从那里安装。
 * isSendBroadcast 时用本地广播 ACTION 报告进度：status 0 下载中（progress 0-100），1 完成，-1 出错。
 */
public class UpdateService extends Service {

    public static final String ACTION = "com.chaodewang.fangdong.UPDATE_APP";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SEND_BROADCAST = "isSendBroadcast";

    /**
     * A single client serves every download, so each request passes through
     * ApiClient.SERVER_INTERCEPTOR.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(ApiClient.SERVER_INTERCEPTOR)
            .build();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no url to fetch, so this start ends at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra(EXTRA_URL);
        boolean isSendBroadcast = intent.getBooleanExtra(EXTRA_SEND_BROADCAST, false);
        UpdateProgressListener listener = new BroadcastListener(isSendBroadcast);
        // The download blocks, so each command gets its own thread. stopSelf(startId) stops the
        // service only if no later start has arrived, so an earlier download finishing does not
        // end a newer one.
        new Thread(() -> {
            download(url, listener);
            stopSelf(startId);
        }, "UpdateService").start();
        return START_NOT_STICKY;
    }

    private void download(String url, UpdateProgressListener listener) {
        listener.start();
        File apk = CheckAppCodeUtils.getApkFile(this, url);
        File part = new File(apk.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                listener.error();
                return;
            }
            File dir = apk.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                listener.error();
                return;
            }
            // contentLength is -1 when the length is unknown; progress then stays 0 until success
            // reports 100.
            long total = body.contentLength();
            long read = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // read is a long multiplied by 100 before dividing. For example, with total
                    // 2,000,000 and read 30,000, progress is 3,000,000 / 2,000,000 = 1. Updates go
                    // out only when this integer changes, so there are at most 101 of them.
                    read += len;
                    // 只在百分比变化时报告
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.update(progress);
                    }
                }
            }
            // 下载完整后才换成正式文件名，install 不会拿到半个安装包
            if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
                // Reached when an older file at the target cannot be deleted, in which case the
                // rename is never tried, or when the rename itself fails; && binds tighter than
                // ||.
                listener.error();
                return;
            }
            listener.success();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the request or the write removes the partial file before reporting
            // the error.
            part.delete();
            listener.error();
        }
    }

    /**
     * 把下载状态转成本地广播
     */
    private class BroadcastListener implements UpdateProgressListener {
        private final boolean isSendBroadcast;

        BroadcastListener(boolean isSendBroadcast) {
            this.isSendBroadcast = isSendBroadcast;
        }

        private void send(int status, int progress) {
            if (!isSendBroadcast) {
                return;
            }
            Intent intent = new Intent(ACTION);
            intent.putExtra("status", status);
            intent.putExtra("progress", progress);
            // This class is an inner class so it can pass UpdateService.this as the Context that
            // LocalBroadcastManager needs.
            LocalBroadcastManager.getInstance(UpdateService.this).sendBroadcast(intent);
        }

        @Override
        public void start() {
            // Sends status 0 before the request is made, so a receiver sees the download begin
            // even when it fails at once.
            send(0, 0);
        }

        @Override
        public void update(int progress) {
            send(0, progress);
        }

        @Override
        public void success() {
            send(1, 100);
        }

        @Override
        public void error() {
            send(-1, 0);
        }
    }

    public static class Builder {
        private final String url;
        private boolean isSendBroadcast;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setIsSendBroadcast(boolean isSendBroadcast) {
            this.isSendBroadcast = isSendBroadcast;
            return this;
        }

        /**
         * 启动服务开始下载
         */
        public void build(Context context) {
            // Each call starts a new command and therefore a new download thread, even for a url
            // that is already downloading.
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_SEND_BROADCAST, isSendBroadcast);
            context.startService(intent);
        }
    }
}

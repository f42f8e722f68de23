/*
 * Pluggable log sink; the default sends messages to OkHttp's platform logger, passing the first
 * argument through as its level and ignoring the tag.
 */
package com.teldalio.chaodewang.fangdong.api.interceptor;

import okhttp3.internal.platform.Platform;

public interface Logger {
    void log(int st, String tag, String message);

    Logger DEFAULT = new Logger() {
        @Override
        public void log(int st, String tag, String message) {
            Platform.get().log(st, message, null);
        }
    };
}

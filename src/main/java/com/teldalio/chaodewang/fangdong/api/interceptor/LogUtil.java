/*
 * Static helper that maps an OkHttp platform log type onto java.util.logging under the given tag.
 */
package com.teldalio.chaodewang.fangdong.api.interceptor;

import okhttp3.internal.platform.Platform;

class LogUtil {
    protected LogUtil() {
        throw new UnsupportedOperationException();
    }

    static void log(int type, String tag, String msg) {
        switch (type) {
            case Platform.INFO:
                java.util.logging.Logger.getLogger(tag).log(java.util.logging.Level.INFO, msg);
                break;
            // Anything other than INFO, including unknown types, is logged as WARNING.
            case Platform.WARN:
            default:
                java.util.logging.Logger.getLogger(tag).log(java.util.logging.Level.WARNING, msg);
        }
    }
}

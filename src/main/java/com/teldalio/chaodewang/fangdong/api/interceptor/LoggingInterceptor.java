/*
 * Logs each HTTP exchange as two messages, one before the request is sent and one after the
 * response returns, with the amount of detail chosen by a Level. Instances are made only through
 * Builder. Its defaults (logging off, BASIC, Platform.INFO) mean nothing prints unless
 * loggable(true) is called. Bodies are read only for text-like content types, and the response
 * body is peeked, so the caller still receives it intact.
 */
package com.teldalio.chaodewang.fangdong.api.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;
import okio.Buffer;

/**
 * 打印请求日志：loggable 为 false 或等级为 NONE 时不打印。BASIC 打印请求行和响应码，
 * HEADERS 再加头部，BODY 再加请求体和响应体（只打印文本类型）。
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingI";

    private final boolean isDebug;
    private final Level level;
    /**
     * Log priority, handed to the logger unchanged as its first argument.
     */
    private final int type;
    private final Logger logger;

    private LoggingInterceptor(Builder builder) {
        isDebug = builder.isDebug;
        level = builder.level;
        type = builder.type;
        // Every message goes to LogUtil.log, and the tag is always TAG.
        logger = new Logger() {
            @Override
            public void log(int st, String tag, String message) {
                LogUtil.log(st, tag, message);
            }
        };
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Returns before any string is built, so a disabled interceptor adds only one proceed
        // call.
        if (!isDebug || level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        // Relies on the Level constants being declared from least to most detail, so BODY,
        // declared after HEADERS, also prints headers.
        if (level.ordinal() >= Level.HEADERS.ordinal()) {
            sb.append('\n').append(request.headers());
        }
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // Writes the body into a separate buffer and decodes it as UTF-8, whatever charset the
            // content type names.
            requestBody.writeTo(buffer);
            sb.append('\n').append(buffer.readString(StandardCharsets.UTF_8));
        }
        logger.log(type, TAG, sb.toString());

        // Timing starts after the request has been logged, so it covers only the rest of the chain
        // and the network.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (level.ordinal() >= Level.HEADERS.ordinal()) {
            sb.append('\n').append(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null && isText(responseBody.contentType())) {
            // peekBody 不消费原响应体
            sb.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
        }
        logger.log(type, TAG, sb.toString());
        return response;
    }

    private static boolean isText(MediaType mediaType) {
        // A null media type counts as not text. For example, text/html matches on its type,
        // application/json matches on "json", and application/x-www-form-urlencoded and
        // multipart/form-data both match on "form", while image/png does not.
        return mediaType != null && ("text".equals(mediaType.type()) || mediaType.subtype().contains("json")
                || mediaType.subtype().contains("xml") || mediaType.subtype().contains("form"));
    }

    public static class Builder {
        private boolean isDebug;
        /**
         * Defaults are BASIC detail and INFO priority; isDebug stays false until loggable is
         * called.
         */
        private Level level = Level.BASIC;
        private int type = Platform.INFO;

        /**
         * 是否开启日志打印
         */
        public Builder loggable(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 打印的等级
         */
        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * 打印类型，Platform.INFO(4) 或 Platform.WARN(5)
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}

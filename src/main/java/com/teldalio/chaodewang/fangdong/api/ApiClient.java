/*
 * Builds the app's single network entry point: a Retrofit service over one OkHttpClient, created
 * lazily, plus a reusable interceptor that sends requests to a host named in a system property.
 * getApiService creates the client once. The redirect interceptor is added ahead of the logging
 * interceptor, so the logs show the rewritten address. The interceptor calls serverUrl on every
 * request, so setting or clearing the property takes effect on the next call without rebuilding
 * the client.
 */
package com.teldalio.chaodewang.fangdong.api;

import com.teldalio.chaodewang.fangdong.BuildConfig;
import com.teldalio.chaodewang.fangdong.api.interceptor.Level;
import com.teldalio.chaodewang.fangdong.api.interceptor.LoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：一个 Retrofit（Gson 解析，RxJava2 适配）和一个 OkHttpClient，基础地址 Api.BASEADDRESS。
 * <p>
 * 服务器地址设置：系统属性 {@value #SERVER_PROPERTY}（如 http://127.0.0.1:8080）。设置后，经这个
 * OkHttpClient 发出的每个请求（包括 @Url 写了完整地址的）都改发到该地址，只换协议、主机和端口，
 * 路径和参数不变；未设置时地址保持原样。每次请求时读取，可随时设置。
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "fangdong.server";

    /**
     * 按服务器地址设置改写请求地址的拦截器，别处自建的 OkHttpClient 也可加上它。
     */
    public static final Interceptor SERVER_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = serverUrl(request.url());
            // Compares by reference: serverUrl returns the very same object when no server is set,
            // so the original request goes on without being rebuilt.
            return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
        }
    };

    private static ApiService sApiService;

    public static synchronized ApiService getApiService() {
        // Created on the first call only; synchronized stops two threads from each building their
        // own client and service.
        if (sApiService == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(SERVER_INTERCEPTOR)
                    .addInterceptor(new LoggingInterceptor.Builder()
                            .loggable(BuildConfig.DEBUG)
                            .setLevel(Level.BODY)
                            .log(Platform.INFO)
                            .build())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            sApiService = new Retrofit.Builder()
                    .baseUrl(Api.BASEADDRESS)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApiService;
    }

    /**
     * 设置了服务器地址时返回指向它的同路径地址，否则原样返回 url。
     */
    public static HttpUrl serverUrl(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // A missing or unparseable value leaves base null, because HttpUrl.parse returns null on
        // bad input, so the request keeps its own address instead of failing.
        HttpUrl base = server == null ? null : HttpUrl.parse(server.trim());
        if (base == null) {
            return url;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}

/*
 * OkHttp interceptor that adds a JSON content type, plus the signature and nonce given at
 * construction, to every outgoing request, then passes the request down the chain.
 */
package com.teldalio.chaodewang.fangdong.api.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private String mNonce;
    private String mSign;
    /**
     * Both values are fixed per instance, so a request that needs a fresh nonce or signature needs
     * a new interceptor.
     */
    public HeaderInterceptor(String sign, String nonce) {
        mSign = sign;
        mNonce = nonce;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //添加头部
        HttpUrl updateUrl = request.url().newBuilder()
                .build();
        request = request.newBuilder()
                .method(request.method(), request.body())
                .url(updateUrl)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", mSign)
                .addHeader("X-CK-Nonce", mNonce)
                .build();

        return chain.proceed(request);
    }

}

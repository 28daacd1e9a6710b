/*
 * Builds one OkHttp client from the shared base builder, with HeaderInterceptor added at
 * interceptor index 0.
 */
package com.callaria.superclass.live.network.okhttp;

import com.callaria.superclass.live.network.retrofit.interpector.HeaderInterceptor;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    private OkHttpClient mOkHttpClient;

    public OkHttpClientFactory() {
        OkHttpClient.Builder builder = com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory.Companion.getInstance().getOkHttpClientBuilder();
        // Index 0 puts the header interceptor ahead of any application interceptors already on the
        // builder, so they see the added headers.
        builder.interceptors().add(0, new HeaderInterceptor());
        mOkHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}

/*
 * When the device reports no connection, rewrites the request so it is served only from the cache.
 * Requests made while online pass through unchanged.
 */
package com.callaria.superclass.network.retrofit.interceptor

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.NetworkUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!NetworkUtils.isConnected(Env.getApplication())) {
            // 60 * 24 * 28 = 40320 seconds, about 11.2 hours of accepted staleness. With
            // only-if-cached set and no usable entry, OkHttp answers 504 instead of going to the
            // network.
            val cacheControl = CacheControl.Builder()
                .onlyIfCached()
                .maxStale(60 * 24 * 28, TimeUnit.SECONDS)
                .build()
            request = request.newBuilder()
                .cacheControl(cacheControl)
                .build()
        }
        return chain.proceed(request)
    }
}

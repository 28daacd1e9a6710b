/*
 * Logs connection problems for each call without changing it. The offline check logs with code -1
 * but still proceeds, and any exception from proceeding is logged with its message and rethrown.
 */
package com.callaria.superclass.network.retrofit.interceptor

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.network.NetworkEventLog

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Taken from the call's request, so the logged URL is the one the call started with, even
        // if an earlier interceptor rewrote the chain's request.
        val callUrl = chain.call().request().url.toString()
        if (!NetworkUtils.isConnected(Env.getApplication())) {
            NetworkEventLog.log(callUrl, -1, "network is not available")
        }
        try {
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            // 网络静默错误日志上报
            NetworkEventLog.log(callUrl, -1, e.message ?: "")
            throw e
        }
    }
}

/*
 * Provides a LogInterceptor at BODY level that writes every message it produces to Logcat, at
 * debug level, under the NetworkLog tag.
 */
package com.callaria.superclass.network.retrofit.interceptor

import android.util.Log

import com.valravia.hubble.sdk.utils.NetworkUtil
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.NetworkUtils

import okhttp3.Interceptor

object LoggingInterceptor {
    private const val TAG = "NetworkLog"

    private fun getNetworkType(): String {
        var networkType: String? = NetworkUtil.getCurrentNetwork()

        return if (NetworkUtils.isWifiConnected(Env.getApplicationContext())) {
            "WIFI"
        } else networkType ?: ""

    }

    /**
     * Each call builds a new instance, so adding it to several clients gives each one its own
     * logger.
     */
    fun interceptor(): Interceptor {
        val httpLoggingInterceptor = LogInterceptor { message ->
            Log.d(TAG, message)
        }
        httpLoggingInterceptor.run { level = LogInterceptor.Level.BODY }
        return httpLoggingInterceptor
    }
}

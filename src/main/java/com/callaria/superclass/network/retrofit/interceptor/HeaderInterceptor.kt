/*
 * Rebuilds each outgoing request with shared headers. It always adds os, timestamp, version,
 * channel and session id. Device, user, tracing and User-Agent headers are added only after the
 * privacy policy is accepted. App-supplied custom headers and a fixed refer follow. ApiEncrypt
 * gets the original request and the builder last, after every header is set. Because addHeader
 * appends, any name already on the original request ends up repeated.
 */
package com.callaria.superclass.network.retrofit.interceptor

import android.text.TextUtils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.network.listener.HttpEventListener
import com.callaria.superclass.network.retrofit.ApiEncrypt
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig
import com.callaria.superclass.network.utils.NetworkParamsUtil

import java.io.IOException
import java.util.Locale
import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class HeaderInterceptor : Interceptor {
    /**
     * 生成用于链路追踪的logger id
     */
    private fun genLoggerId(): String {
        // A random UUID has 36 characters including four hyphens, so removing them leaves 32 hex
        // digits.
        val uuid = UUID.randomUUID().toString()
        return uuid.replace("-", "")
    }


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        builder.addHeader("os", "Android")
        // Epoch milliseconds taken each time this interceptor runs, so a retried request carries a
        // new value.
        builder.addHeader("tm", System.currentTimeMillis().toString())
        val version = Env.getVersion()
        if (version != null) {
            builder.addHeader("version", version)
        }
        val channel = Env.getChannel()
        if (channel != null) {
            builder.addHeader("channel", channel)
        }
        val sessionId: String? = SignInUser.getInstance().getSessionId()
        // isEmpty is true for both null and empty strings, so the !! below cannot throw.
        if (!TextUtils.isEmpty(sessionId)) {
            builder.addHeader("sid", sessionId!!)
        }
        // add other params
        if (Env.isAgreePrivacyPolicy()) {
            // imei is sent only when this config flag is on. did, below, carries the same
            // getDeviceId value whenever this block runs.
            if (NetworkConfig.getInstance().isHeaderSensitiveParamEnable) {
                val deviceId: String? = DeviceUtils.getDeviceId(Env.getApplication())
                if (deviceId != null) {
                    builder.addHeader("imei", deviceId)
                }
            }
            val osVersion: String? = DeviceUtils.getOSversion()
            if (osVersion != null) {
                builder.addHeader("osversion", osVersion)
            }

            //校验ISO-8859-1编码
            try {
                // OkHttp's addHeader throws IllegalArgumentException for a value with characters
                // not allowed in headers. The catch then sends InvalidValue instead of failing the
                // request.
                if (DeviceUtils.getManufacturer() != null) {
                    builder.addHeader("manufacturer", DeviceUtils.getManufacturer())
                }
            } catch (e: IllegalArgumentException) {
                if (Env.isDebug) {
                    e.printStackTrace()
                }
                builder.addHeader("manufacturer", "InvalidValue")
            }
            //校验ISO-8859-1编码
            try {
                val model: String? = DeviceUtils.getModel()
                if (model != null) {
                    builder.addHeader("model", model)
                }
            } catch (e: IllegalArgumentException) {
                if (Env.isDebug) {
                    e.printStackTrace()
                }
                builder.addHeader("model", "InvalidValue")
            }
            val resolution: IntArray = DeviceUtils.getScreenResolution(Env.getApplication())
            // The smaller dimension comes first, so the result is 1080x2340 whether the screen
            // reports 1080,2340 or 2340,1080.
            val res: String = String.format(
                Locale.getDefault(),
                "%dx%d",
                Math.min(resolution[0], resolution[1]),
                Math.max(resolution[0], resolution[1])
            )
            builder.addHeader("resolution", res)
            val did: String? = DeviceUtils.getDeviceId(Env.getApplication())
            if (did != null) {
                builder.addHeader("did", did)
            }
            val originalDid = HubbleStatisticsUtils.getDid()
            if (originalDid != null) {
                try {
                    builder.addHeader("originalDid", originalDid)
                } catch (e: IllegalArgumentException) {
                    if (Env.isDebug) {
                        e.printStackTrace()
                    }
                    builder.addHeader("originalDid", "InvalidValue")
                }
            }

            // 接口链路追踪
            val loggerId = genLoggerId()
            builder.addHeader("logger_id", loggerId) //设置到header里面

            // Only OkHttp's own chain exposes its call's eventListener. The id goes to an
            // HttpEventListener so its records can be matched with this request's logger_id
            // header. NoSuchMethodError is caught in case the accessor is missing at runtime.
            if (chain is RealInterceptorChain) {
                try {
                    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                    val e = chain.call.eventListener
                    if (e is HttpEventListener) {
                        e.setLoggerId(loggerId) //回传给HttpEventListener, 用于存储
                    }
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }


            val uid: String? = SignInUser.getInstance().getUserId()
            if (!TextUtils.isEmpty(uid)) {
                builder.addHeader("uid", uid!!)
            }
            // If building the User-Agent fails, only that header is left out, and the stack trace
            // is printed when Env.isDebug is set.
            try {
                builder.addHeader("User-Agent", NetworkParamsUtil.getUserAgent())
            } catch (e: Exception) {
                if (Env.isDebug) {
                    e.printStackTrace()
                }
            }
        }
        // These are added outside the consent block, so they are sent whether or not the privacy
        // policy was accepted.
        val customRequestHeaders = IAppContext.get().getCustomRequestHeaders()
        if (customRequestHeaders != null) {
            for (entry in customRequestHeaders.entries) {
                builder.addHeader(entry.key, entry.value)
            }
        }
        builder.addHeader("refer", "valdenix")
        ApiEncrypt.encrypt(original, builder)

        return chain.proceed(builder.build())
    }
}

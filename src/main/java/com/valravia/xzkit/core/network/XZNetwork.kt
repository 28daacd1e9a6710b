/*
 * Builds one OkHttp client per XZNetwork instance and hands it, with a URL extended by query
 * parameters, to XZDataRequest.Builder. An interceptor applies the current config's default
 * headers to every outgoing request. An authenticator asks the config for retry headers when the
 * server sends an authentication challenge. The config is read on each call, so setNetworkConfig
 * works before or after the client is built. Until a config is set, requests go out unchanged and
 * challenges are not retried.
 */
package com.valravia.xzkit.core.network

import com.lantelor.base.log.XZLog
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.net.URL
import java.util.concurrent.TimeUnit

open class XZNetwork {

    // The companion is itself a shared XZNetwork instance
    companion object : XZNetwork()

    private var _config: XZNetworkConfig? = null

    /**
     * Created on the first request call. The 45-second timeouts apply to connecting, reading and
     * writing.
     */
    private val client by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(45L, TimeUnit.SECONDS)
            readTimeout(45L, TimeUnit.SECONDS)
            writeTimeout(45L, TimeUnit.SECONDS)
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // A null or empty header map leaves the request as it is. Otherwise header()
                    // replaces any header of the same name that the request already carries.
                    val request = _config?.defaultHeaders?.let {
                        if (it.isEmpty()) {
                            chain.request()
                        } else {
                            XZLog.d("XZDataRequest") { "[Request Default Headers]:\n${it}" }
                            val request = chain.request()
                            val builder = request.newBuilder()
                            for ((key, value) in it) {
                                builder.header(key, value)
                            }
                            builder.build()
                        }
                    } ?: chain.request()
                    return chain.proceed(request)
                }
            })
            authenticator(object : Authenticator {
                override fun authenticate(route: Route?, response: Response): Request? {
                    // The challenged request's headers are passed in. A null or empty result
                    // returns null, so OkHttp stops and delivers the challenge response. Otherwise
                    // the same request is resent with the returned headers replacing its own.
                    val request = _config?.authenticate(response.request.headers)?.let {
                        if (it.isEmpty()) {
                            null
                        } else {
                            val request = response.request
                            val builder = request.newBuilder()
                            for ((key, value) in it) {
                                builder.header(key, value)
                            }
                            builder.build()
                        }
                    }
                    return request
                }
            })
            addInterceptor(object : Interceptor{
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    return chain.proceed(request)
                }

            })
        }.build().apply {
            // Raises OkHttp's per-host concurrency limit from its default of 5 to 10.
            dispatcher.maxRequestsPerHost = 10
        }
    }

    /**
     * A null map returns the URL untouched. Each entry is appended after any existing query, and a
     * null value adds a bare key: for example, {page=2, q=null} on /list gives /list?page=2&q.
     * toHttpUrl throws for URLs that are not http or https.
     */
    private fun httpUrlByAppendParams(url: URL, parameters: Map<String, Any?>?): URL {
        if (parameters == null) return url
        val builder = url.toString().toHttpUrl().newBuilder()
        for ((key, value) in parameters) {
            builder.addQueryParameter(key, value?.toString())
        }
        return builder.build().toUrl()
    }

    fun request(url: URL, parameters: Map<String, Any?>? = null): XZDataRequest.Builder {
        val urlParsed = this.httpUrlByAppendParams(url, parameters)
        return XZDataRequest.Builder(urlParsed, this.client)
    }

    fun setNetworkConfig(config: XZNetworkConfig?) {
        _config = config
    }
}

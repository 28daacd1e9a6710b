/*
 * Sends a form POST to the set URL and opens a server-sent event stream on it, passing every
 * callback to the given listener.
 */
package com.ixtavan.network.http.sse

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

open class SSEOkhttp {
    /**
     * One builder serves every call, so its URL and its init headers, including the token read at
     * construction, carry over to each request.
     */
    private val requestBuilder = SSERequestBuilder()
    private val mOkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(50, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.MINUTES)
        .build()

    fun setUrl(url: String) {
        this.requestBuilder.url(url)
    }

    private fun getRequest(body: RequestBody): Request {
        return requestBuilder
            .method("POST", body)
            .build()
    }

    /**
     * setUrl must run first, because building a request with no URL throws.
     */
    fun request(requestBody: RequestBody, listener: EventSourceListener) {
        val request = getRequest(requestBody)
        EventSources.createFactory(mOkHttpClient)
            .newEventSource(request, listener)
    }


}

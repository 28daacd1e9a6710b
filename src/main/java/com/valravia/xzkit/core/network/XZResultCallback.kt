/*
 * Adapts OkHttp callbacks into XZResponse objects passed to onResultBack; subclasses turn a
 * successful response into a result in buildResult. Transport errors, non-2xx statuses and build
 * exceptions become failures, and canceled calls get no callback.
 */
package com.valravia.xzkit.core.network

import com.lantelor.base.log.XZLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

abstract class XZResultCallback<T>(private val request: XZDataRequest) : Callback {

    @Throws(IOException::class)
    abstract fun buildResult(call: Call, response: Response): XZResult<T, Exception>
    abstract fun onResultBack(response: XZResponse<T, Exception>)

    override fun onFailure(call: Call, e: IOException) {
        if (call.isCanceled()) {
            return
        }
        val result = Failure<T, Exception>(e)
        onResultBack(XZResponse(result, request, null))
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled()) {
            return
        }
        val downloadProgress = request.downloadProgress
        (
            response.body
                ?.let {
                    // Swapping in the progress body makes reads inside buildResult report download
                    // progress.
                    response.newBuilder().body(XZProgressResponseBody(it, downloadProgress)).build()
                } ?: response
            ).use { r ->
            val result: XZResult<T, Exception> = if (r.isSuccessful) {
                try {
                    buildResult(call, r)
                } catch (e: Exception) {
                    XZLog.e("XZResultCallback", e)
                    Failure(e)
                }
            } else {
                val e = XZHttpStatusException(r.code, r.message)
                Failure(e)
            }
            // Cancellation is checked again because it can happen while buildResult runs.
            if (call.isCanceled()) {
                return
            }
            // The response is closed when use ends, right after onResultBack returns, so its body
            // should not be read later.
            onResultBack(XZResponse(result, request, r))
        }
    }
}

/*
 * Turns the callback-based requests of XZBaseApi into suspend functions that return the XZResult
 * as a value instead of throwing. Each function starts its request inside
 * suspendCancellableCoroutine and resumes the suspended caller from the completion callback. It
 * also registers a cancellation handler that calls cancel on the returned request object. A
 * Throwable thrown while cancelling is logged under the same tag and does not escape the handler.
 */
package com.valravia.xzkit.core.service

import com.valravia.xzkit.core.network.XZHttpMethod
import com.valravia.xzkit.core.network.XZResult
import com.lantelor.base.log.XZLog

import java.io.File
import java.lang.reflect.Type

import kotlin.coroutines.resume
import kotlin.reflect.KClass

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> XZBaseApi.awaitGet(
    api: String, ofType: Type, parameters: Map<String, Any>?
): XZResult<out T, out Exception> {
    // The request is started inside the builder so that its handle is available when the
    // cancellation handler is registered.
    return suspendCancellableCoroutine {
        // The completion callback resumes the coroutine. If the coroutine was already cancelled,
        // kotlinx.coroutines ignores the resumed value.
        val request = this.get(api, ofType, parameters) { result ->
            it.resume(result)
        }
        // This runs when the calling coroutine is cancelled, for example by scope cancellation or
        // a timeout, and stops the underlying request.
        it.invokeOnCancellation {
            try {
                request.cancel()
            } catch (e: Throwable) {
                // Failures are only logged, so an error while cancelling never replaces the
                // cancellation itself.
                XZLog.e("XZBaseApiCoroutine", e)
            }
        }
    }
}

/**
 * This overload takes no result type and returns Unit on success, unlike the typed awaitPost
 * further down.
 */
suspend fun XZBaseApi.awaitPost(
    api: String, parameters: Map<String, Any>?
): XZResult<Unit, out Exception> {
    return suspendCancellableCoroutine {
        val request = this.post(api, parameters) { result ->
            it.resume(result)
        }
        it.invokeOnCancellation {
            try {
                request.cancel()
            } catch (e: Throwable) {
                XZLog.e("XZBaseApiCoroutine", e)
            }
        }
    }
}

/**
 * method defaults to GET, and the optional downloadProgress callback is passed straight to
 * download.
 */
suspend fun XZBaseApi.awaitDownload(
    api: String, toFile: File, method: XZHttpMethod = XZHttpMethod.GET,
    parameters: Map<String, Any>?,
    downloadProgress: ((bytesRead: Long, bytesExpected: Long) -> Unit)? = null
): XZResult<out File, out Exception> {
    return suspendCancellableCoroutine {
        val request = this.download(
            api, toFile, method, parameters, downloadProgress = downloadProgress
        ) { result ->
            it.resume(result)
        }
        it.invokeOnCancellation {
            try {
                request.cancel()
            } catch (e: Throwable) {
                XZLog.e("XZBaseApiCoroutine", e)
            }
        }
    }
}

/**
 * getParameters and headers are passed to upload by name. Both default to null.
 */
suspend fun <T : Any> XZBaseApi.awaitUpload(
    api: String, file: File, ofType: KClass<T>, getParameters: Map<String, Any>? = null,
    headers: Map<String, String>? = null
): XZResult<out T, out Exception> {
    return suspendCancellableCoroutine {
        val request =
            this.upload(api, file, ofType, getParameters = getParameters, headers = headers) { result ->
                it.resume(result)
            }
        it.invokeOnCancellation {
            try {
                request.cancel()
            } catch (e: Throwable) {
                XZLog.e("XZBaseApiCoroutine", e)
            }
        }
    }
}

suspend fun <T : Any> XZBaseApi.awaitUploadWithForm(
    api: String, file: File, ofType: KClass<T>, parameters: Map<String, Any>? = null,
    headers: Map<String, String>? = null
): XZResult<out T, out Exception> {
    return suspendCancellableCoroutine {
        val request = this.uploadWithForm(api, file, ofType, parameters, headers) { result ->
            it.resume(result)
        }
        it.invokeOnCancellation {
            try {
                request.cancel()
            } catch (e: Throwable) {
                XZLog.e("XZBaseApiCoroutine", e)
            }
        }
    }
}

/**
 * This overload is chosen when ofType is given. A Type built by typeReference fits here.
 */
suspend fun <T> XZBaseApi.awaitPost(
    api: String, ofType: Type, parameters: Map<String, Any>?
): XZResult<out T, out Exception> {
    return suspendCancellableCoroutine {
        val request = this.post(api, ofType, parameters) { result ->
            it.resume(result)
        }
        it.invokeOnCancellation {
            try {
                request.cancel()
            } catch (e: Throwable) {
                XZLog.e("XZBaseApiCoroutine", e)
            }
        }
    }
}

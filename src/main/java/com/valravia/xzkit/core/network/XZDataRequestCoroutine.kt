/*
 * Turns the callback-based response methods of XZDataRequest.Builder into suspending functions,
 * one for each response kind: bytes, a file, JSON, a model by Type or KClass, and a string. Each
 * one starts the request through the matching callback method and resumes the suspended coroutine
 * with the XZResponse the callback delivers. Cancelling the coroutine cancels the returned
 * request. Anything thrown by that cancel is logged and not rethrown, so it does not escape the
 * cancellation handler.
 */
package com.valravia.xzkit.core.network

import com.lantelor.base.log.XZLog
import java.io.File
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun XZDataRequest.Builder.awaitResponseByteArray(): XZResponse<ByteArray, Exception> = suspendCancellableCoroutine {
    // The result goes to the caller unchanged, whether it is a success or a failure, because
    // nothing here inspects it.
    val request =  responseByteArray { result ->
        it.resume(result)
    }
    // The handler is registered after the request exists, so it always has a request to cancel.
    // Cancel errors are logged under the XZDataRequestCoroutine tag.
    it.invokeOnCancellation {
        try {
            request.cancel()
        }catch (t:Throwable){
            XZLog.e("XZDataRequestCoroutine",t)
        }
    }
}


/**
 * The file and the overwrite flag are passed through unchanged to responseFile.
 */
suspend fun XZDataRequest.Builder.awaitResponseFile(file: File, overwrite: Boolean): XZResponse<File, Exception> = suspendCancellableCoroutine {
    val request =  responseFile(file,overwrite){ result ->
        it.resume(result)
    }
    it.invokeOnCancellation {
        try {
            request.cancel()
        }catch (t:Throwable){
            XZLog.e("XZDataRequestCoroutine",t)
        }
    }
}

suspend fun XZDataRequest.Builder.awaitResponseJson(): XZResponse<Any?, Exception> = suspendCancellableCoroutine {
    val request =  responseJson{ result ->
        it.resume(result)
    }
    it.invokeOnCancellation {
        try {
            request.cancel()
        }catch (t:Throwable){
            XZLog.e("XZDataRequestCoroutine",t)
        }
    }
}


/**
 * T is fixed only by the call site and is not checked against type, which is what lets callers
 * pass generic types.
 */
suspend fun <T : Any> XZDataRequest.Builder.awaitResponseModel(type: Type):XZResponse<T?, Exception> = suspendCancellableCoroutine {
    val request = responseModel(type){ result ->
        it.resume(result)
    }
    it.invokeOnCancellation {
        try {
            request.cancel()
        }catch (t:Throwable){
            XZLog.e("XZDataRequestCoroutine",t)
        }
    }
}

suspend  fun XZDataRequest.Builder.awaitResponseString(): XZResponse<String?, Exception> = suspendCancellableCoroutine {
    val request = responseString { result ->
        it.resume(result)
    }
    it.invokeOnCancellation {
        try {
            request.cancel()
        }catch (t:Throwable){
            XZLog.e("XZDataRequestCoroutine",t)
        }
    }
}


suspend fun <T: Any> XZDataRequest.Builder.awaitResponseModel(ofClass: KClass<T>): XZResponse<T?, Exception> = suspendCancellableCoroutine {
    val request = responseModel(ofClass) { result ->
        it.resume(result)
    }
    it.invokeOnCancellation {
        try {
            request.cancel()
        }catch (t:Throwable){
            XZLog.e("XZDataRequestCoroutine",t)
        }
    }
}

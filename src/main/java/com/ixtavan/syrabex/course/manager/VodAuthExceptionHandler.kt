/*
 * Coroutine exception handler that logs the failure's full stack trace and resumes the waiting
 * continuation with an empty string. An empty id or a missing auth in the auth request produces
 * the same value.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler

private class VodAuthExceptionHandler(key: CoroutineExceptionHandler.Key, private val cont: Continuation<String>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("LivePlaybackPlayerManager", "getAuthFromNet ${exception.stackTraceToString()}")
        cont.resume("")
    }
}

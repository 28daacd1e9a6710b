/*
 * A coroutine exception handler for the destroy-time UV report: it logs the full stack trace at
 * debug level and does not rethrow.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is supplied by the caller and is expected to be CoroutineExceptionHandler.Key.
 */
internal class LiveCourseManagerOnDestroyExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

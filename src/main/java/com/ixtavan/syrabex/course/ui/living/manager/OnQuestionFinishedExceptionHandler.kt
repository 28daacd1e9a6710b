/*
 * Coroutine exception handler that logs the full stack trace of an uncaught exception at debug
 * level, under a "clearRecord error" label.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * As with any context element, the coroutine context finds this handler only when it is given
 * CoroutineExceptionHandler.Key.
 */
class OnQuestionFinishedExceptionHandler(
    key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "clearRecord error :${exception.stackTraceToString()}")
    }
}

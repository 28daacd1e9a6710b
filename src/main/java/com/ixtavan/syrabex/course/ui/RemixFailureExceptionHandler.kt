/*
 * Coroutine exception handler for a failed remix that logs the full stack trace and then still
 * moves the activity on to the result step rather than showing an error.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class RemixFailureExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: RecordResultActivity) :
    AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        XLog.d(activity.TAG, "remix fail " + exception.stackTraceToString())
        // Called directly, with no switch to Dispatchers.Main as OnClickExceptionHandler does
        // before its UI work.
        activity.goToResult()
    }
}

/*
 * Coroutine exception handler for failures of the LogRepo.instance.reportUV call named in its log:
 * registered under the handler key, it only writes the full stack trace to the debug log under the
 * activity's tag.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class OnDestroyExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

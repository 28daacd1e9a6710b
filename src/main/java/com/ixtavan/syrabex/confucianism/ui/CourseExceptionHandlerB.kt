/*
 * Coroutine exception handler bound to a CourseActivity that logs an uncaught exception's message
 * under the activity's tag and takes no other action.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CourseExceptionHandlerB(
    private val activity: CourseActivity,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null message appears as the text null in the log line.
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }

}

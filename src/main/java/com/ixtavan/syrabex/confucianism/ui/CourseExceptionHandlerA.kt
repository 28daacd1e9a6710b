/*
 * Coroutine exception handler bound to a CourseActivity that logs the uncaught exception's message
 * at debug level under the activity's tag.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CourseExceptionHandlerA(
    private val activity: CourseActivity,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

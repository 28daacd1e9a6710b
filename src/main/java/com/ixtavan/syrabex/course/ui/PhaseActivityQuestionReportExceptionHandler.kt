/*
 * Acts as a coroutine exception handler that only logs the exception's message under the
 * activity's tag, in text naming questionReport; nothing is retried and the failure stops here.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PhaseActivityQuestionReportExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PhaseActivity,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "questionReport error -> message = ${exception.message}")
    }
}

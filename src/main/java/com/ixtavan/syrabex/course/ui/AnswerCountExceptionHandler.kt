/*
 * Coroutine exception handler that logs only the exception's message under the activity's tag at
 * debug level. It swallows the failure: nothing is rethrown, and a null message logs as null.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AnswerCountExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity): AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "error -> message = ${exception.message}")
    }
}

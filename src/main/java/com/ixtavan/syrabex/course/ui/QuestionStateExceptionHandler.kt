/*
 * Handles uncaught exceptions from coroutines that carry this element by writing a debug log under
 * the activity's tag.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QuestionStateExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Only the message is logged; the stack trace and cause are dropped.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "currentQuestionState error -> message = ${exception.message}")
    }
}

package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class QuestionReportExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Only the message is logged; a failed question report is not retried, unlike attendance
     * reporting.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "questionReport error -> message = ${exception.message}")
    }
}

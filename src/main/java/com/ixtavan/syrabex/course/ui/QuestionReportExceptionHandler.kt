package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * For PhaseActivity only the message is logged; a failed question report is not retried, unlike
 * attendance reporting. For ReviewLiveCourseActivity the full stack trace is logged and the
 * failure swallowed.
 */
class QuestionReportExceptionHandler private constructor(
    key: CoroutineExceptionHandler.Key,
    private val activity: PhaseActivity?,
    private val reviewActivity: ReviewLiveCourseActivity?
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    constructor(key: CoroutineExceptionHandler.Key, activity: PhaseActivity) : this(key, activity, null)

    constructor(key: CoroutineExceptionHandler.Key, activity: ReviewLiveCourseActivity) : this(key, null, activity)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity?.let { XLog.d(it.TAG, "questionReport error -> message = ${exception.message}") }
        reviewActivity?.let { XLog.d(it.TAG, "report error ${exception.stackTraceToString()}") }
    }
}

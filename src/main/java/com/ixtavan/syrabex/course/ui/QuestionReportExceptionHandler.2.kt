package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler for question reporting; it logs the full stack trace and swallows
 * the failure.
 */
class QuestionReportExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: ReviewLiveCourseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "report error ${exception.stackTraceToString()}")
    }

}

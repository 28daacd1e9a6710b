package com.ixtavan.syrabex.course.ui

import android.os.Message

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * On failure, schedules the same attendance report again instead of dropping it.
 */
class ReportAttendanceExceptionHandler(key: CoroutineExceptionHandler.Key, private val time: Long, private val type: Int, private val activity: ReviewLiveCourseActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val message = Message.obtain()
        message.obj = time
        message.what = type
        // Retried after 1000 ms with the same time and type; if the handler is null, no retry
        // happens.
        activity.reportAttendHandler?.sendMessageDelayed(message, 1000)
    }

}

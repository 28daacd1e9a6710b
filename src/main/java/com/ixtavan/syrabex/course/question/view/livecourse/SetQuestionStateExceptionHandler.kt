/*
 * Logs uncaught coroutine exceptions as setQuestionState errors, adding the event type, live
 * status and live time of the record the handler holds.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class SetQuestionStateExceptionHandler(key: CoroutineExceptionHandler.Key, private val record: LiveCourseLiveRecordDto) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The record is fixed when the handler is built, so the logged state is the one captured
        // then, not read from the coroutine context.
        XLog.d(
            "QLiveInteractFollowQuestionView", "setQuestionState error ${exception.stackTraceToString()} " +
                    " state : ${record.eventType} ${record.liveStatus} ${record.liveTime}"
        )
    }
}

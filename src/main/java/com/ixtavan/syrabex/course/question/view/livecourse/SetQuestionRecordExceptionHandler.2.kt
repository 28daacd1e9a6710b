package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Only logs the failure with the record's event type, live status and time. Nothing is rethrown,
 * so a failed restore simply stops.
 */
class SetQuestionRecordExceptionHandler(
    private val record: LiveCourseLiveRecordDto
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveOfflineInteractQuestionView",
            "setQuestionState error ${exception.stackTraceToString()}  state : ${record.eventType} ${record.liveStatus} ${record.liveTime}"
        )
    }
}

/*
 * Logs uncaught coroutine failures from a question-state update, adding the record's event type,
 * question status and live time for context.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionLiveRecordDto

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed by CoroutineExceptionHandler, so adding an instance to a launch context sends that
 * coroutine's uncaught exceptions to handleException.
 */
class QLiveOfflineSelfIntroductionQuestionViewSetQuestionRecordHandler(private val record: LiveCourseLiveRecordDto,
                                                                       private val  questionRecord: LiveCourseQuestionLiveRecordDto) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only logs at debug level, so the exception is not rethrown.
        XLog.d("QLiveOfflineSelfIntroductionQuestionView","setQuestionState error : " + exception.stackTraceToString() + "  state : " + record.eventType+" "+questionRecord.questionStatus
            +" "+record.liveTime)
    }
}

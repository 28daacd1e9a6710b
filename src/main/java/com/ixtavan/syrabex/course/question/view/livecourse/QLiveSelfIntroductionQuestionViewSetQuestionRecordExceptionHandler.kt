/*
 * Coroutine exception handler for a failed question-state write that logs the stack trace along
 * with the record's event type and live time and the question record's status.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionLiveRecordDto
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Both records are captured when the handler is built, so the log shows the values that were meant
 * to be written even after the coroutine fails.
 */
class QLiveSelfIntroductionQuestionViewSetQuestionRecordExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val record: LiveCourseLiveRecordDto,
    private val questionRecord: LiveCourseQuestionLiveRecordDto
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QLiveSelfIntroductionQuestionView",
            "setQuestionState error : ${exception.stackTraceToString()}  " +
                    "state : ${record.eventType} ${questionRecord.questionStatus} ${record.liveTime}"
        )
    }
}

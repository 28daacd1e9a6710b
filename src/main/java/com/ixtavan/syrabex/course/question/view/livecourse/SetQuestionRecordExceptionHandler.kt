package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Used as a coroutine's exception handler: an uncaught failure while setting question state is
 * only logged, with the record's event type, live status and time. Nothing is rethrown, so a
 * failed restore simply stops. The tag names the view that uses it: QLiveInteractQuestionView
 * (the default) or QLiveOfflineInteractQuestionView.
 */
class SetQuestionRecordExceptionHandler(
    private val record: LiveCourseLiveRecordDto,
    private val tag: String = "QLiveInteractQuestionView"
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        XLog.d(
            tag,
            "setQuestionState error ${exception.stackTraceToString()} " +
                    " state : ${record.eventType} ${record.liveStatus} ${record.liveTime}"
        )
    }

}

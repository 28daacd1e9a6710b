package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Uncaught failures in coroutines carrying this element (stopPushUserInteractStream) are only
 * logged with their stack trace, never rethrown. The tag names the view that uses it:
 * QLiveFollowEvaluateQuestionView (the default), QLiveInteractFollowQuestionView or
 * QLiveOfflineInteractQuestionView.
 */
class OnActivityPauseExceptionHandler(
    key: CoroutineExceptionHandler.Key = CoroutineExceptionHandler,
    private val tag: String = "QLiveFollowEvaluateQuestionView"
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(tag, "stopPushUserInteractStream error : ${exception.stackTraceToString()}")
    }
}

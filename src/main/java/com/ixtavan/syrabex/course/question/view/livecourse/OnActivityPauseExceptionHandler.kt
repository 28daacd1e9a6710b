package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Uncaught failures in coroutines carrying this element are only logged with their stack trace,
 * never rethrown.
 */
class OnActivityPauseExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveFollowEvaluateQuestionView", "stopPushUserInteractStream error : ${exception.stackTraceToString()}")
    }
}

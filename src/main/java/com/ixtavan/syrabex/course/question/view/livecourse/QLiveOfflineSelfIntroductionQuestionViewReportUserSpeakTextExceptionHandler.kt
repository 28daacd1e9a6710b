/*
 * Logs uncaught coroutine failures at debug level with the full stack trace. It joins a coroutine
 * context under the key given to its constructor, and a launch-style coroutine calls it when a
 * failure is not otherwise caught.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs failures of the speak-interaction UV report.
 */
class QLiveOfflineSelfIntroductionQuestionViewReportUserSpeakTextExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * It only logs and does not rethrow, so the failure ends here apart from this debug entry.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveOfflineSelfIntroductionQuestionView","LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}")
    }
}

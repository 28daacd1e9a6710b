/*
 * Coroutine exception handler for web view setup. It logs the full stack trace of an uncaught
 * failure and sends message 10011 to the view's question handler, which is the same message
 * loadIndexHtml sends when it has no HTML.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class InitWebViewExceptionHandler(private val view: QLiveH5InteractGameMainQuestionView) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QLiveH5InteractGameMainQuestionView", "initWebView error : ${exception.stackTraceToString()}")
        // When questionHandler is null, nothing is sent and the failure is only logged.
        view.questionHandler?.sendEmptyMessage(10011)
    }

}

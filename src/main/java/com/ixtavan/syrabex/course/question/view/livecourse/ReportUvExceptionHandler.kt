/*
 * Logs the stack trace of an uncaught exception from the UV report coroutine under the countdown
 * view's tag, so the failure is recorded and goes nowhere else.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller passes CoroutineExceptionHandler.Key so the coroutine context finds this element as
 * its exception handler.
 */
class ReportUvExceptionHandler(key: CoroutineExceptionHandler.Key) :
  AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    XLog.d(
      QBaseLiveCountDownQuestionView.TAG,
      "LogRepo.getInstance().reportUV error ${exception.stackTraceToString()}"
    )
  }
}

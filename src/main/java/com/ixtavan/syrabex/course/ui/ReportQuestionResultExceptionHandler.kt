/*
 * A coroutine exception handler for answer reporting that logs the failure's message under a fixed
 * bridge tag and takes no other action.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReportQuestionResultExceptionHandler constructor(key: CoroutineExceptionHandler.Key) :
  AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    XLog.d("BaseJsBridge", "reportQuestionResult error -> message = ${exception.message}")
  }
}

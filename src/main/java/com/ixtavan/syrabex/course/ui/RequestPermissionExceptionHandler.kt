/*
 * A coroutine exception handler for permission requests that writes the failure's message to the
 * debug log under a fixed bridge tag and does nothing more.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RequestPermissionExceptionHandler constructor(key: CoroutineExceptionHandler.Key) :
  AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    XLog.d("BaseJsBridge", "requestPermission error -> message = ${exception.message}")
  }
}

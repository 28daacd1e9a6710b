/*
 * A coroutine exception handler that only writes the failure's message to the debug log under the
 * activity's tag and takes no other action.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller supplies the context key; passing CoroutineExceptionHandler.Key lets coroutines find
 * this element as their handler.
 */
class HandlePhaseDataExceptionHandler constructor(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) :
  AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    XLog.d(activity.TAG, "handlePhaseDataAndReady error -> message = ${exception.message}")
  }
}

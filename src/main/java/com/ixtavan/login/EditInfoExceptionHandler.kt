/*
 * Logs the message of any uncaught coroutine exception under the activity's TAG; nothing is
 * rethrown or shown to the user.
 */
package com.ixtavan.login

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Using CoroutineExceptionHandler as the element key is what lets a coroutine context find this
 * handler.
 */
class EditInfoExceptionHandler (private val activity: FillBabyInfoActivity):AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    XLog.d(activity.TAG, "error -> message = ${exception.message}")
  }

}

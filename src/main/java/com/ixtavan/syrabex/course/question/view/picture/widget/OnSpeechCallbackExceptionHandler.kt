/*
 * Passed to the main-thread launch in ClickRecordViewSpeechListener, it logs the stack trace of
 * any uncaught failure while a speech result is processed, and does nothing else.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class OnSpeechCallbackExceptionHandler constructor(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QPictureReadBottomStateBarView", "destroyUserAudio error : ${exception.stackTraceToString()}");
    }
}

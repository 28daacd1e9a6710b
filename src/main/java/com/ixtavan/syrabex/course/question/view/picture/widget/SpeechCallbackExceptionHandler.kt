/*
 * A coroutine exception handler that only writes each uncaught failure and its stack trace to the
 * debug log.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller supplies the key, which is passed straight to the context element base.
 */
internal class SpeechCallbackExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * The same tag is used whichever coroutine failed.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QPictureReadBottomStateBarView", "destroyUserAudio error : " + exception.stackTraceToString())
    }

}

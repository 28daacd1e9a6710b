/*
 * Defines a coroutine exception handler that writes each uncaught exception's full stack trace to
 * the debug log. The exception is only logged. Nothing is rethrown or shown to the user.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The parameter's only possible value is the `CoroutineExceptionHandler` key itself, so the
 * context finds this element as its exception handler.
 */
internal class RecordViewExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QPictureReadBottomStateBarView", "destroyUserAudio error : ${exception.stackTraceToString()}")
    }
}

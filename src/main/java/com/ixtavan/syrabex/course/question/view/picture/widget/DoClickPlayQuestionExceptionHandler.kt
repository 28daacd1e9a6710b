/*
 * Logs the stack trace of an uncaught coroutine failure and does nothing else, so the coroutine
 * ends without further handling.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Built with CoroutineExceptionHandler.Key so coroutines find it as their handler.
 */
internal class DoClickPlayQuestionExceptionHandler constructor(key: CoroutineExceptionHandler.Key):AbstractCoroutineContextElement(
    key
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("QPictureReadBottomStateBarView", "doClickPlayQuestion error " + exception.stackTraceToString());
    }
}

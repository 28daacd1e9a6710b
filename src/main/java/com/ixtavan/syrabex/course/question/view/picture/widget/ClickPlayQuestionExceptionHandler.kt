/*
 * Coroutine exception handler that only logs the full stack trace of an uncaught failure under the
 * bar view's log tag.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passing CoroutineExceptionHandler.Key lets a coroutine context find this element as its
 * exception handler.
 */
class ClickPlayQuestionExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            "QPictureReadBottomStateBarView",
            "doClickPlayQuestion error ${exception.stackTraceToString()}"
        )
    }

}

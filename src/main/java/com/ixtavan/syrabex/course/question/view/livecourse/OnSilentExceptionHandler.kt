/*
 * Logs a coroutine failure with its stack trace and then moves the owning question view on with
 * next(4). It can be built for either of two question view types.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The view is held as Any, so one class can serve both view types, and the when in handleException
 * decides which one it is.
 */
class OnSilentExceptionHandler private constructor(
        key: CoroutineExceptionHandler.Key,
        private val view: Any
) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
    /**
     * Callers outside the class can only pass one of these two types, so the when below needs no
     * else branch.
     */
    constructor(key: CoroutineExceptionHandler.Key, view: QLiveOfflineInteractQuestionView) : this(key, view as Any)
    internal constructor(key: CoroutineExceptionHandler.Key, view: QLiveOfflineSelfIntroductionQuestionView) : this(key, view as Any)

    /**
     * The coroutine machinery calls this for an uncaught exception in a coroutine that has this
     * element in its context.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Unlike the other handlers here, this one also advances the flow with next(4) instead of
        // only logging, so the failure still drives the view forward.
        when (view) {
            is QLiveOfflineInteractQuestionView -> {
                XLog.d(
                        "QLiveOfflineInteractQuestionView",
                        "decetorSlient error ${exception.stackTraceToString()}"
                    )
                view.next(4)
            }
            is QLiveOfflineSelfIntroductionQuestionView -> {
                XLog.d(
                    "QLiveOfflineSelfIntroductionQuestionView",
                    "decetorSlient error ${exception.stackTraceToString()}"
                )
                view.next(4)
            }
        }
    }
}

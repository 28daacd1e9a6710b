/*
 * Exception handler for the reporting work run when the page is destroyed; it logs the full stack
 * trace at debug level under LiveCourseManager.TAG and takes no other action.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * description: 页面销毁时上报失败的异常回调
 */
class OnDestroyExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The logged text always names reportUV, whatever exception arrives.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(LiveCourseManager.TAG, "LogRepo.instance.reportUV error ${exception.stackTraceToString()}")
    }
}

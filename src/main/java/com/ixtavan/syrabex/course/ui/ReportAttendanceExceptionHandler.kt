package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ReportAttendanceExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: PhaseActivity) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The retry goes through the activity's handler as message 2 after 1000 ms; with a null
     * handler nothing is retried.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "reportAttendance error :${exception.stackTraceToString()}")
        //上报失败重试
        activity.reportAttendHandler?.sendEmptyMessageDelayed(2, 1000)
    }


}

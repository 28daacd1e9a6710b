package com.ixtavan.syrabex.course.ui

import android.os.Message
import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * For PhaseActivity the retry goes through the activity's handler as message 2 after 1000 ms. For
 * ReviewLiveCourseActivity the same attendance report (time, type) is scheduled again after
 * 1000 ms instead of being dropped. With a null handler nothing is retried.
 */
class ReportAttendanceExceptionHandler private constructor(
    key: CoroutineExceptionHandler.Key,
    private val activity: PhaseActivity?,
    private val time: Long,
    private val type: Int,
    private val reviewActivity: ReviewLiveCourseActivity?
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    constructor(key: CoroutineExceptionHandler.Key, activity: PhaseActivity) : this(key, activity, 0L, 0, null)

    constructor(key: CoroutineExceptionHandler.Key, time: Long, type: Int, activity: ReviewLiveCourseActivity) :
        this(key, null, time, type, activity)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        activity?.let {
            XLog.d(it.TAG, "reportAttendance error :${exception.stackTraceToString()}")
            //上报失败重试
            it.reportAttendHandler?.sendEmptyMessageDelayed(2, 1000)
        }
        reviewActivity?.let {
            val message = Message.obtain()
            message.obj = time
            message.what = type
            it.reportAttendHandler?.sendMessageDelayed(message, 1000)
        }
    }
}

/*
 * Keeps error timestamps in a sliding 30-second window and, while resumed, tells the listener to
 * refresh or, once three or more errors fall inside the window, to show the network-error dialog.
 * onResume and onPause toggle the resumed flag; errors while paused are still recorded but trigger
 * nothing.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson

/**
 * 30 秒内出现3次错误，才会提示，否则一直刷新
 */
class LiveCourseManagerErrorRefreshHelper {

    private val TAG = "LiveCourseManagerErrorRefreshHelper"

    var mListener: OnErrorRefreshListener? = null

    private val exceptions = ArrayDeque<Long>()

    private val exceptionLimit = 3 // 异常限制数
    private val timeWindow = 30 * 1000L // 时间窗口：30秒

    fun onError() {
        val currentTime = System.currentTimeMillis()
        exceptions.addLast(currentTime)
        cleanupOldExceptions(currentTime)
        XLog.d(TAG, "onError -> isResumed = $isResumed,exceptions = ${Gson().toJson(exceptions)}")
        if (!isResumed) return
        if (exceptions.size >= exceptionLimit) {
            showDialog()
        } else {
            refresh()
        }
    }

    @Synchronized
    private fun cleanupOldExceptions(currentTime: Long) {
        // Timestamps are appended in time order, so only the front can be stale; e.g. at 40000 ms
        // an error from 5000 ms is 35000 ms old and dropped, while one exactly 30000 ms old stays.
        while (exceptions.isNotEmpty() && currentTime - exceptions.first() > timeWindow) {
            exceptions.removeFirst()
        }
    }

    private fun showDialog() {
        mListener?.showNetworkErrorDialog()
    }

    private fun refresh() {
        mListener?.refresh()
    }


    private var isResumed = false

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

}

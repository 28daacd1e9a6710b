/*
 * Measures how long a page stays between resume and pause and reports it through Tracker. Each
 * valid track call attaches a new lifecycle observer. Its start time is set on resume, then
 * reported and cleared on pause. It is reported again on destroy, after which the observer removes
 * itself. Calling track twice on one owner adds two observers and reports twice per cycle.
 */
package com.callaria.superclass.common.pagetracker

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import kotlin.jvm.JvmStatic

/**
 * 页面停留时长统计工具
 * 支持Activity、Fragment等页面的停留时长统计和上报
 *
 *
 * 使用方式：
 * 1. 直接调用 track(this, "页面名称") - Activity/Fragment已自动适配LifecycleOwner
 * 2. 调用 track(this, "页面名称", eventId) - 支持自定义事件ID
 * 3. 调用 track(this, "页面名称", eventId, extraParams) - 支持扩展参数
 *
 *
 * 特性：
 * - 自动在页面resume时开始计时，pause时结束并上报
 * - 支持扩展参数，可额外上报其他字段
 */
object PageDurationTracker {

    private const val TAG = "PageDurationTracker"
    /**
     * The event ID used by the overloads that take none.
     */
    private const val DEFAULT_EVENT_ID = "15316296222009344"
    /**
     * Zero means "not timing". reportDuration skips any start time at or below it.
     */
    private const val DEFAULT_START_TIME: Long = 0L

    /**
     * 为指定的LifecycleOwner添加页面停留时长统计
     *
     * @param lifecycleOwner 页面容器(Activity/Fragment)
     * @param pageName       页面名称
     */
    @JvmStatic
    fun track(lifecycleOwner: LifecycleOwner, pageName: String) {
        track(lifecycleOwner, pageName, DEFAULT_EVENT_ID, null)
    }

    /**
     * 为指定的LifecycleOwner添加页面停留时长统计
     *
     * @param lifecycleOwner 页面容器(Activity/Fragment)
     * @param pageName       页面名称
     * @param eventId       事件ID
     */
    @JvmStatic
    fun track(lifecycleOwner: LifecycleOwner, pageName: String, eventId: String) {
        track(lifecycleOwner, pageName, eventId, null)
    }

    /**
     * 为指定的LifecycleOwner添加页面停留时长统计
     *
     * @param lifecycleOwner 页面容器(Activity/Fragment)
     * @param pageName       页面名称
     * @param eventId        事件ID
     * @param extraParams    额外参数,会与基础参数一起上报到Tracker
     */
    @JvmStatic
    fun track(
        lifecycleOwner: LifecycleOwner,
        pageName: String,
        eventId: String,
        extraParams: Map<String, String>?
    ) {
        if (pageName.isBlank()) {
            MyLogger.w(TAG, "页面名称为空，跳过统计")
            return
        }

        if (eventId.isBlank()) {
            MyLogger.w(TAG, "事件ID为空，跳过统计")
            return
        }

        // A local captured by the observer, so each track call keeps its own start time, shared by
        // its three callbacks.
        var startTime = DEFAULT_START_TIME

        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // elapsedRealtime is monotonic and keeps counting during deep sleep, so wall-clock
                // changes do not skew the duration.
                startTime = SystemClock.elapsedRealtime()
                MyLogger.d(TAG, "开始统计页面时长: $pageName")
            }

            override fun onPause(owner: LifecycleOwner) {
                reportDuration(
                    pageName,
                    eventId,
                    extraParams,
                    startTime
                )
                // Clearing the start time stops the onDestroy that follows a pause from reporting
                // the same span again.
                startTime = DEFAULT_START_TIME
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Destroy normally follows pause, when startTime is already 0, so this reports
                // only if a start time is still set.
                reportDuration(
                    pageName,
                    eventId,
                    extraParams,
                    startTime
                )
                // Removal keeps the anonymous observer and its captured parameters from staying
                // attached to the destroyed lifecycle.
                owner.lifecycle.removeObserver(this)
                MyLogger.d(TAG, "清理页面时长统计Observer: $pageName")
            }
        }

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        MyLogger.d(TAG, "添加页面时长统计Observer: $pageName")
    }

    /**
     * 上报页面停留时长
     *
     * @param pageName       页面名称
     * @param eventId       事件ID
     * @param extraParams    额外参数
     * @param startTimeMs     开始时间戳（毫秒）
     */
    private fun reportDuration(
        pageName: String,
        eventId: String,
        extraParams: Map<String, String>?,
        startTimeMs: Long
    ) {
        // Skips reporting when no resume was recorded, or when the start time was already reported
        // and cleared.
        if (startTimeMs <= 0L) {
            return
        }

        val durationMs =
            SystemClock.elapsedRealtime() - startTimeMs

        // A zero duration still passes and is reported as "0.000".
        if (durationMs < 0) {
            MyLogger.d(TAG, "页面停留时长过短，不上报: $pageName, duration: ${durationMs}ms")
            return
        }

        // 12345 ms becomes "12.345". The default locale is used, so the decimal separator can
        // differ between devices.
        val duration = String.format("%.3f", durationMs / 1000.0)

        val tracker = Tracker.d("页面停留时长统计")
            .withString("page", pageName)
            .withString("duration", duration)

        // Pairs with a blank key or blank value are dropped. Valid extras are added after "page"
        // and "duration".
        extraParams?.forEach { (key: String, value: String) ->
            if (key.isNotBlank() && value.isNotBlank()){
                tracker.withString(key, value)
            }
        }

        // The event is sent only here, after every field has been attached.
        tracker.track(eventId)

        MyLogger.d(TAG, "页面停留时长上报: $pageName, duration: ${duration}秒")
    }
}

/*
 * Counts down a call's remaining seconds on a background coroutine and fires a main-thread
 * callback once the count reaches zero. Each second it refills the count to totalCanUseTime when
 * the day of year changes, unless the time since construction has reached twice the configured
 * daily time. Construction starts the countdown; stop clears the callback and cancels the scope.
 */
package com.valdenix.course.aisearch.tutor.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.callaria.superclass.base.logger.MyLogger
import java.util.Calendar
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 通话时长限制
 */
class UseTimeChecker(
    private val totalCanUseTime: Long,
    currentTotalUseTime: Long,
    private var onCountdownFinished: (() -> Unit)?
) {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var countdownJob: Job? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This monotonic start point feeds the over-limit check, and elapsedRealtime keeps counting
     * through deep sleep.
     */
    private var startElapsedRealtime = SystemClock.elapsedRealtime()

    // 今天所在的年份天数
    private var lastDayOfYear = getCurrentDayOfYear()

    var remainingTime = currentTotalUseTime
        private set


    init {
        startCountdown()
    }

    /**
     * 自启动以来经过的时长是否已达到服务端配置的每日时长的两倍
     */
    private fun isElapsedOverLimit(): Boolean {
        val elapsed = SystemClock.elapsedRealtime() - startElapsedRealtime
        val totalElapsedLimit = RtcConfigHolder.rtcMainConfig?.userDailyTime?:0L
        // Elapsed milliseconds are compared directly with twice userDailyTime. With no config the
        // limit is 0, so this is always true and no new-day refill happens.
        return elapsed >= totalElapsedLimit * 2
    }

    /**
     * 只在新的一天且没有超过 多预留的两倍时长 时重置并更新年份天数
     */
    private fun resetOnNewDay() {
        val today = getCurrentDayOfYear()
        val hasOverLimit = isElapsedOverLimit()
        // E.g. a change from day 120 to day 121, with the limit not reached, sets remainingTime
        // back to totalCanUseTime.
        if (today != lastDayOfYear && !hasOverLimit) {
            remainingTime = totalCanUseTime
            lastDayOfYear = today
        }
    }

    /**
     * 获取今天所在的年份天数
     */
    private fun getCurrentDayOfYear(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    /**
     * 开启新的倒计时
     */
    private fun startCountdown() {
        countdownJob = scope.launch {
            while (isActive) {
                // 每秒检查一次，确保跨天时立即重置
                MyLogger.d("UseTimeChecker", "currentTotalUseTime: $remainingTime")
                resetOnNewDay()
                if (remainingTime <= 0) {
                    // 切换到主线程回调
                    mainHandler.post { onCountdownFinished?.invoke() }
                    // The callback is posted once and the loop ends, so it fires at most once.
                    cancel()
                    return@launch
                }
                delay(1.seconds)
                // The decrement comes after the delay, so a count of N takes about N seconds to
                // reach zero.
                remainingTime -= 1
            }
        }
    }


    /**
     * 停止倒计时并释放协程作用域
     */
    fun stop() {
        // The posted lambda reads the callback when it runs, so clearing it here also silences a
        // callback that is already queued.
        onCountdownFinished = null
        countdownJob?.cancel()
        scope.cancel()
    }
}

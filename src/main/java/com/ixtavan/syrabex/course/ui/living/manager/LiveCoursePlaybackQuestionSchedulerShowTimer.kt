/*
 * Polls the playback position every 50 ms on a background coroutine and tells the listener, at
 * most once per run, to show the question or report a timeout. startTimer stores the time window
 * and listener, cancels any running job, then launches a new poll. pauseTimer and release both
 * clear the active flag and cancel the job, so polling only resumes through startTimer.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 回放互动题调度抽象类，根据当前播放时间决定显示互动题或超时
 */
abstract class LiveCoursePlaybackQuestionSchedulerShowTimer : ILiveCourseQuestionSchedulerShowTimer {

    private var listener: LiveCourseQuestionSchedulerShowTimer.TimerListener? = null
    private var safeTime: Long = 0L
    private var startTime: Long = 0L
    private var endTime: Long = 0L

    override fun pauseTimer() {
        release()
    }

    override fun startTimer(
        safeTime: Long,
        startTime: Long,
        endTime: Long,
        listener: LiveCourseQuestionSchedulerShowTimer.TimerListener,
    ) {
        this.safeTime = safeTime
        this.startTime = startTime
        this.endTime = endTime
        this.listener = listener
        // Stops the previous job first so two polls never run together.
        release()
        isTimerActive = true
        timerJob = CoroutineScope(Dispatchers.Default).launch {
            runTimer()
        }
    }

    override fun release() {
        isTimerActive = false
        timerJob?.cancel()
    }

    /**
     * Volatile because release may run on a different thread than the polling loop.
     */
    @Volatile
    private var isTimerActive: Boolean = false
    private var timerJob: Job? = null

    /**
     * 轮询时间，每50毫秒检查一次。注意：此方法会与协程的取消方法配合，以便随时取消并关闭协程
     */
    private suspend fun runTimer() {
        if (!isTimerActive) return
        var pt = getCurrentPosition()
        while (true) {
            if (pt < startTime) {
                // A safeTime of -1 disables this early timeout; e.g. safeTime 1000, startTime
                // 5000, pt 800 reports a timeout.
                if (pt < safeTime && safeTime != -1L) {
                    listener?.questionTimeOut(pt)
                    break
                }
            } else {
                // Once pt reaches startTime the loop always ends.
                if (pt > endTime) {
                    listener?.questionTimeOut(pt)
                } else {
                    listener?.showQuestion()
                }
                break
            }
            // 等待 50 毫秒
            delay(50)
            // 检查计时器是否仍然活跃
            if (!isTimerActive) break
            pt = getCurrentPosition()
        }
    }

    /**
     * 获取当前播放时间
     */
    abstract suspend fun getCurrentPosition(): Long
}

/*
 * Polls a playback position every 50 ms on its own background looper thread and decides, per
 * start, whether a question should show now, keep waiting, or be dropped. startTimer stores the
 * window and the listener, then posts the first check. Each check either reposts itself, shows the
 * question, or reports a timeout, and then stops. pauseTimer and release clear running so no
 * further reposts happen; release also ends the thread, which the next start or check creates
 * again.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.os.Handler
import android.os.HandlerThread

abstract class LiveCourseQuestionSchedulerShowTimer : ILiveCourseQuestionSchedulerShowTimer {

    private var startTime = 0L
    private var endTime = 0L
    /**
     * A value of -1 removes the lower bound, so an early position keeps polling instead of timing
     * out.
     */
    private var safeTime = 0L

    @Volatile
    private var handler: Handler? = null

    @Volatile
    private var handlerThread : HandlerThread? = null

    @Volatile
    private var running = false

    /**
     * Synchronized so that a start and a running check cannot each create their own thread.
     */
    @Synchronized
    private fun checkAndRestartHandlerThread() {
        if (handlerThread == null || handlerThread?.isAlive == false) {
            // 线程不存在或已终止，需要创建并启动新线程
            val thread = HandlerThread("QuestionSchedulerTimerThread")
            thread.start()

            handlerThread = thread
            handler = Handler(handlerThread!!.looper)
        }
    }

    private var listener: TimerListener? = null

    // 定义一个Runnable实例
    private val runnable = object : Runnable {
        override fun run() {
            checkAndRestartHandlerThread()
            val currentPosition = getCurrentPosition()
            if (currentPosition < startTime) {
                // E.g. safeTime 1000 and startTime 5000: position 800 times out at once, while
                // position 3000 waits.
                if (currentPosition >= safeTime || safeTime == -1L) {
                    synchronized(this@LiveCourseQuestionSchedulerShowTimer) {
                        // The running flag is read under the same lock that pauseTimer and release
                        // hold, so a paused timer cannot post itself again.
                        if (running) {
                            handler?.postDelayed(this, 50)
                        }
                    }
                } else {
                    stopAndFindNewQuestion(currentPosition)
                }
            } else if (currentPosition > endTime) {
                // Past endTime the question is missed, and the listener gets the position so it
                // can look for another.
                stopAndFindNewQuestion(currentPosition)
            } else {
                // Within startTime to endTime inclusive, the question shows once and polling ends,
                // but running stays true.
                listener?.showQuestion()
                stopTimerInternal()
            }
        }
    }

    private fun stopAndFindNewQuestion(currentTime: Long) {
        listener?.questionTimeOut(currentTime)
        stopTimerInternal()
    }

    private fun stopTimerInternal() {
        handler?.removeCallbacks(runnable)
    }

    @Synchronized
    override fun pauseTimer() {
        running = false
        stopTimerInternal()
    }

    @Synchronized
    override fun release() {
        running = false
        stopTimerInternal()
        // quitSafely lets messages that are already due finish before the looper stops.
        handlerThread?.quitSafely()
        handlerThread = null
    }

    override fun startTimer(
        safeTime: Long,
        startTime: Long,
        endTime: Long,
        listener: TimerListener
    ) {
        this.startTime = startTime
        this.safeTime = safeTime

        this.endTime = endTime
        this.listener = listener
        running = true
        checkAndRestartHandlerThread()

        // 立即开始第一次检查
        handler?.post(runnable)
    }


    interface TimerListener {
        fun showQuestion()
        fun questionTimeOut(currentTime: Long)
    }

    /**
     * Supplied by the subclass, in the same units as the three bounds.
     */
    abstract fun getCurrentPosition(): Long
}

/*
 * Wraps CountDownTimer to count down totalTime in one-second ticks, forwarding each remaining time
 * to onTick and calling onFinish at the end.
 */
package com.valdenix.course.util

import android.os.CountDownTimer

class CountdownHelper(private val totalTime: Long, private val onFinish: () -> Unit) {

    private val countInterval = 1000L
    private var countDownTimer: CountDownTimer? = null
    var onTick: ((Long) -> Unit)? = null

    // 开始倒计时
    fun start() {
        // Calling start again restarts from totalTime instead of leaving two timers running.
        cancel() // 确保之前的计时器被取消
        countDownTimer = object : CountDownTimer(totalTime, countInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // onTick is read on every tick, so it may be set or replaced after start.
                this@CountdownHelper.onTick?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                this@CountdownHelper.onFinish()
            }
        }.start()
    }

    // 取消倒计时
    fun cancel() {
        countDownTimer?.cancel()
    }
}

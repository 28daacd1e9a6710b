/*
 * Measures elapsed time in whole seconds on the main looper: a tick adds 1000 ms and reposts
 * itself only while running is true, and destroy() removes any queued tick.
 */
package com.valdenix.study2.utils

import android.os.Handler
import android.os.Looper

/**
 * 通用的timer，运行时每秒累加一次已用时
 */
class CommonTimer {

    private var running = false

    /**
     * 已用时，单位是毫秒
     */
    var timeElapsed = 0L
        private set

    private val handler = Handler(Looper.getMainLooper())

    private val tickRunnable = object : Runnable {
        override fun run() {
            if (running) {
                timeElapsed += 1000
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun start() {
        if (!running) {
            running = true
            // 清掉暂停前仍在排队的tick，避免同时存在两条计时链
            handler.removeCallbacks(tickRunnable)
            // The first tick runs one second after start(), then adds 1000 ms
            // each second.
            handler.postDelayed(tickRunnable, 1000)
        }
    }

    /**
     * The queued tick sees the flag and stops. Time since the last tick is dropped, so pausing 1.5
     * s after start() leaves 1000.
     */
    fun pause() {
        running = false
    }

    fun reset() {
        pause()
        timeElapsed = 0
    }

    fun destroy() {
        handler.removeCallbacks(tickRunnable)
    }
}

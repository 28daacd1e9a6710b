/*
 * Counts down the remaining watch time a live room requires, in seconds, and reports each
 * one-second tick in milliseconds to two optional listeners. A caller first sets the total with
 * initRemainingTime; the remaining time is that total minus the watch time already stored for the
 * room plus the seconds elapsed since startInTime. On a pause, removeCountDown(true) saves the
 * accumulated seconds under the room id in Storage.commonPrefs. On resume, restartCountDown resets
 * startInTime and rebuilds the timer from the stored value. A plain removeCountDown clears the
 * state, so the next initRemainingTime starts over.
 */
package com.zenberix.live_sale.luckybag

import android.os.CountDownTimer

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.v2.Storage

class LiveWatchTimeRecorder {

    private val tag = "LiveWatchTimeRecorder"
    /**
     * The control-view listener is invoked before this one on every tick and on finish.
     */
    private var taskListener: ((Long) -> Unit)? = null
    private var controlViewListener: ((Long) -> Unit)? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Seconds; 0 means no total has been set, and a matching value makes initRemainingTime return
     * early.
     */
    private var totalTime = 0 // 时间倒计时总时长
    /**
     * Seconds left when the current timer was built; -1 until set and after a full reset.
     */
    var initRemainingTime = -1 // 初始化时的倒计时
    /**
     * Milliseconds, updated after both listeners run; 0 once finished, which stops
     * restartCountDown from restarting.
     */
    var remainingWatchTime = 0L // 记录最新剩余的观看时间，切换app或者回到app时使用

    private var roomId = "" // 直播间id
    /**
     * Start of the current watching segment; obtainWatchTime adds the seconds elapsed since then
     * to the stored value.
     */
    private var startInTime = System.currentTimeMillis() // 记录进入直播间的时间
    private var isTimerRunning = false // 定时器是否正在运行

    /**
     * Call on entering the room so the elapsed seconds are counted from that moment.
     */
    fun initStartInTime() {
        startInTime = System.currentTimeMillis()
    }

    /**
     * The timer length comes from initRemainingTime, not the parameter: 150 gives a 150000 ms
     * timer ticking every 1000 ms.
     */
    private fun createCountDownTimer(totalTime: Int): CountDownTimer {
        val stopRemountTime = (initRemainingTime * 1000).toLong()
        return object : CountDownTimer(stopRemountTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                controlViewListener?.invoke(millisUntilFinished)
                taskListener?.invoke(millisUntilFinished)
                remainingWatchTime = millisUntilFinished
            }

            // Both listeners receive 0, so a view can show completion even when no tick reported
            // exactly 0.
            override fun onFinish() {
                remainingWatchTime = 0L
                MyLogger.d(tag, "finish 已经观看时间: $totalTime")
                controlViewListener?.invoke(0)
                taskListener?.invoke(0)
                isTimerRunning = false
            }
        }
    }

    fun setControlTickListener(listener: (Long) -> Unit) {
        controlViewListener = listener
    }

    fun setTaskTickListener(listener: (Long) -> Unit) {
        taskListener = listener
    }

    /**
     * 已观看时长不小于总时长
     *    remaining = 0，取消定时器
     * 小于总时长
     *    remaining = total - watch
     *    启动定时器
     */

    fun initRemainingTime(totalTime: Int, roomId: String) {
        this@LiveWatchTimeRecorder.roomId = roomId
        // A repeated call with the same total leaves any running timer untouched; only roomId is
        // updated.
        val isTotalTimeSame = this.totalTime == totalTime
        if (isTotalTimeSame) {
            MyLogger.d(tag, "initRemainingTime: totalTime is same, $roomId, remainingTime: $initRemainingTime")
            return
        } else {
            val watchTime = obtainWatchTime()
            // Example: total 300, stored 120, entered 30 s ago gives 300 - 150 = 150 s left; a
            // negative result becomes 0.
            initRemainingTime = (totalTime - watchTime).coerceAtLeast(0)
            MyLogger.d(tag, "initRemainingTime: totalTime: $totalTime watchedTim: $watchTime")
            if (initRemainingTime == 0) {
                // The total is stored here so later calls with the same total return early instead
                // of recomputing.
                this.totalTime = totalTime
                MyLogger.d(tag, "initRemainingTime: initRemainingTime is 0")
                remainingWatchTime = 0L
                countDownTimer?.cancel()
                return
            } else {
                startTimeCountDown(totalTime)
            }
            MyLogger.d(tag, "initRemainingTime roomId: $roomId, remainingTime: $initRemainingTime watchedTime: $watchTime")
        }
    }

    private fun startTimeCountDown(totalTime: Int) {
        val isTotalTimeSame = this.totalTime == totalTime
        if (!isTotalTimeSame) {
            this.totalTime = totalTime
            MyLogger.d(tag, "startTimeCountDown: totalTime is not same")
            // The old timer is cancelled first so two timers never drive the same listeners.
            if (isTimerRunning) {
                countDownTimer?.cancel()
                countDownTimer = null
                isTimerRunning = false
            }
            if (countDownTimer == null) {
                countDownTimer = createCountDownTimer(totalTime)
            }
            countDownTimer?.start()
            isTimerRunning = true
        } else {
            // 总时长相同，定时器未运行时重新创建并启动
            MyLogger.d(tag, "startTimeCountDown: totalTime is same")
            if (!isTimerRunning) {
                countDownTimer = createCountDownTimer(totalTime)
                countDownTimer?.start()
                isTimerRunning = true
            }
        }
    }

    /**
     * Minutes are not capped at 59: 125000 gives "02:05" and 6000000 gives "100:00".
     */
    fun formatMilliseconds(milliseconds: Long): String {
        val totalSeconds = milliseconds / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun obtainWatchTime(): Int {
        var lastWatchTime = 0
        // With an empty room id nothing is read, so only the current segment counts.
        if (roomId.length > 0) {
            lastWatchTime = Storage.commonPrefs.getInt(roomId, 0)
            MyLogger.d(tag, "obtainWatchTime roomId: $roomId, lastWatchTime: $lastWatchTime")
        }
        val currentWatchTime = ((System.currentTimeMillis() - startInTime) / 1000).toInt()
        return lastWatchTime + currentWatchTime
    }

    fun removeCountDown(isPauseAction: Boolean = false) {
        countDownTimer?.cancel()
        countDownTimer = null
        isTimerRunning = false

        // 设置完, 释放对象
        MyLogger.d(tag, "removeCountDown: totalTime: $totalTime, initRemainingTime: $initRemainingTime, remainingWatchTime: $remainingWatchTime")
        // A full removal resets to the uninitialised state; a pause keeps the total and saves
        // progress instead.
        if (!isPauseAction) {
            totalTime = 0
            initRemainingTime = -1
            remainingWatchTime = 0
        } else {
            // Stored value plus this segment is written back, and restartCountDown resets
            // startInTime so these seconds are not counted twice.
            val watchTime = obtainWatchTime()
            if (roomId.isNotBlank())
                Storage.commonPrefs.putInt(roomId, watchTime)
            MyLogger.d(tag, "removeCountDown store roomId: $roomId, watchTime: $watchTime")
        }
    }

    fun removeSp() {
        MyLogger.d(tag, " removeSp")
        // Clears the saved watch time for the current room, so the next calculation starts from
        // zero stored seconds.
        Storage.commonPrefs.remove(roomId)
    }

    // 重启倒计时，因为页面切换导致时间有变化
    fun restartCountDown() {
        startInTime = System.currentTimeMillis()
        // 看下是否有必要重新开启
        if (totalTime == 0 || remainingWatchTime == 0L) {
            MyLogger.d(tag, "restartCountDown totalTime is 0")
            return
        }

        val watchTime = obtainWatchTime()
        // Recomputed from the saved value, because the elapsed segment was reset above.
        initRemainingTime = (totalTime - watchTime).coerceAtLeast(0)
        MyLogger.d(tag, "restartCountDown remainingTime: $initRemainingTime watchedTime: $watchTime")

        countDownTimer?.cancel()
        if (initRemainingTime == 0) {
            MyLogger.d(tag, "restartCountDown initRemainingTime is 0")
            countDownTimer?.cancel()
        } else {
            countDownTimer = createCountDownTimer(totalTime)
            countDownTimer?.start()
            isTimerRunning = true
        }
    }
}

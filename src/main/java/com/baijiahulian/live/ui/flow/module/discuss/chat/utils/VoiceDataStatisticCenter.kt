/*
 * Tracks speaking on stage from volume callbacks and reports start, stop and duration events.
 * handleUserSpeaking moves from IDLE to SPEAKING on loud input and cancels a pending stop timer.
 * Quiet input while SPEAKING starts a 30 s CountDownTimer, and when that timer finishes it reports
 * a stop. sendSpeakingEventByUser reports a stop at once. All state lives in this singleton and is
 * shared by every caller.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.utils

import android.os.CountDownTimer
import android.os.SystemClock

import com.baijiahulian.live.ui.logic.tracker.reportStageTalk
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow

/**
 * @description VoiceDataStatisticCenter
 * 上台说话的埋点统计，停顿超过30s视为停止说话。
 * 需要先调用[setupData]方法，然后调用[handleUserSpeaking]
 */
object VoiceDataStatisticCenter {

    // 音量低于该值视为未说话
    private const val MIN_VOLUME = 2000

    // 停顿thresh时间
    private const val COUNT_DOWN_TIME: Long = 30_000
    private const val COUNT_DOWN_INTERVAL: Long = 1_000

    var isSetup = false

    // region Member
    private var currentState: State = State.IDLE
    private var startSpeakingTime: Long = 0L
    /**
     * Seconds between stage talk reports; zero or less turns those reports off.
     */
    private var speakIntervalOnStage: Int = 30
    private var newSmallClassFlag = false
    /**
     * Uptime of the last loud sample, so a loud sample after a gap longer than the interval
     * triggers reportStageTalk.
     */
    private var lastRecordTime: Long = 0L
    private var timer: CountDownTimer? = null

    private const val TAG = "VoiceDataStatistic"

    // endregion

    // region Private
    private fun log(message: String) {
    }


    private fun createTimer() {
        // A running timer is kept, so repeated quiet samples do not restart the 30 s countdown.
        timer?.let { return }
        timer = object : CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
            override fun onFinish() {
                log("timer onFinish")
                // Cleared before reporting, since the stop path calls cancelTimer through release.
                timer = null
                sendStopSpeakingEvent()
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        timer?.start()
    }

    private fun checkStopSpeaking() {
        when (currentState) {
            State.SPEAKING -> {
                createTimer()
            }
            else -> {
            }
        }
    }

    private fun cancelTimer() {
        log("cancelTimer")
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * 非用户主动停止时，扣除停顿计时的时长
     */
    private fun getSpeakingDuration(fromUser: Boolean): Long {
        val interval = if (fromUser) {
            System.currentTimeMillis() - startSpeakingTime
        } else {
            // A timer expiry comes about 30 s after the last loud sample, so that silence is
            // removed; for example, a stop at 45000 ms after a start at 0 ms gives 15000 ms.
            System.currentTimeMillis() - startSpeakingTime - COUNT_DOWN_TIME
        }
        log("getSpeakingDuration: $interval")
        return interval
    }

    private fun release() {
        cancelTimer()
        updateState(State.IDLE)
    }

    private fun sendStartSpeakingEvent() {
        log("sendStartSpeakingEvent")
        Tracker4Flow.reportStartSpeaking()
    }

    private fun sendStopSpeakingEvent() {
        stopByUser(false)
    }

    private fun updateState(state: State) {
        currentState = state
        log("updateState: $state")
    }

    // endregion

    // region Public
    fun setupData(newSmallClassFlag: Boolean = false, speakIntervalOnStage: Int = 30) {
        this.speakIntervalOnStage = speakIntervalOnStage
        this.newSmallClassFlag = newSmallClassFlag
        this.isSetup = true
    }

    /**
     * 手动停止说话
     */
    fun sendSpeakingEventByUser() {
        log("current state: $currentState")
        when (currentState) {
            State.SPEAKING -> stopByUser(true)
            else -> {
            }
        }
    }

    private fun stopByUser(stopByUser: Boolean) {
        // Resets to IDLE before reporting; the duration still reads startSpeakingTime, which
        // release leaves unchanged.
        release()

        Tracker4Flow.reportStopSpeaking()
        Tracker4Flow.reportSpeakingDuration(getSpeakingDuration(stopByUser))
    }

    /**
     * 处理音量回调
     * 从静默到说话，sendStartSpeakingEvent
     * 说话中，从停顿到说话，cancelTimer
     */
    fun handleUserSpeaking(volume: Int) {
        if (volume < MIN_VOLUME) {
            checkStopSpeaking()
            return
        }

        val currentTimer = SystemClock.uptimeMillis()
        // With an interval of 30, loud samples 40 s apart each report, while samples 1 s apart do
        // not. Because lastRecordTime starts at 0, the first sample reports once uptime exceeds 30
        // s.
        if (speakIntervalOnStage > 0 && currentTimer - lastRecordTime > speakIntervalOnStage * 1_000L) {
            reportStageTalk(newSmallClassFlag)
        }
        lastRecordTime = currentTimer

        when (currentState) {
            State.IDLE -> {
                updateState(State.SPEAKING)
                // Wall-clock start time, which getSpeakingDuration subtracts from the current
                // time.
                startSpeakingTime = System.currentTimeMillis()
                sendStartSpeakingEvent()
            }
            State.SPEAKING -> {
                cancelTimer()
            }
            else -> {
            }
        }
    }
    // endregion
}

/*
 * Detects a voice response during a live-course interaction. prepare creates and starts an ASR
 * engine; its volume callbacks map each volume to a level from 0 to 2, push that level to the view
 * on the UI thread, and post a check to a private handler thread. startDetection arms a countdown.
 * Whichever comes first, a volume of level 1 or more or the countdown finishing, clears
 * isDetecting under this object's lock, so only one of onInteractionDetected or onDetectionTimeout
 * is sent. cleanup runs once and stops the timer, the thread and the engine.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.Detector

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.syrabex.audiodecetor.ASRResultData
import com.ixtavan.syrabex.audiodecetor.AudioDetectorManager
import com.ixtavan.syrabex.audiodecetor.OnAudioDetectorListener
import com.ixtavan.syrabex.audiodecetor.engine.BaseAsrEngine
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.AudioDetectErrorListener
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.InteractionDetector
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.InteractionListener
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.InteractionType
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ThreadUtils
import com.syrabex.framework.uikit.volumepop.GalaxyView

import org.greenrobot.eventbus.EventBus

/**
 * 音频检测器
 */
class AudioDetector(private val galaxyView: GalaxyView, private val context: Context, private val errorListener: AudioDetectErrorListener? = null) : InteractionDetector {

    /**
     * Set by every volume callback and by ASR errors, and reset by startDetection; at timeout it
     * decides whether onNoResponse is sent.
     */
    @Volatile private var volumeDetected: Boolean = false

    // 使用HandlerThread专门处理音频数据
    private val handlerThread = HandlerThread("AudioDetectorThread").apply { start() }
    /**
     * Volume checks run one at a time on this looper; pending ones are dropped in cleanup.
     */
    private val handler = Handler(handlerThread.looper)
    /**
     * Turns false only in cleanup, so later cleanup calls return at once.
     */
    private var active = true

    private var listener: InteractionListener? = null
    /**
     * Countdown length in ms for scheduleTimeout; it stays 0 until setDetectionTimeout is called.
     */
    private var duration: Long = 0
    private var tickCallback: ((remainingMs: Long, totalMs: Long) -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null
    private var asrEngine: BaseAsrEngine? = null
    /**
     * Read and cleared under the object lock by both the volume check and onFinish, so detection
     * and timeout cannot both report.
     */
    @Volatile private var isDetecting: Boolean = false

    /**
     * Taken from the first recognizing result and passed to error callbacks; it stays empty until
     * such a result arrives.
     */
    private var logId: String = ""

    override fun setInteractionListener(listener: InteractionListener) {
        this.listener = listener
    }

    override fun setDetectionTimeout(timeoutMs: Long) {
        duration = timeoutMs
    }

    override fun setTickCallback(callback: ((remainingMs: Long, totalMs: Long) -> Unit)?) {
        this.tickCallback = callback
    }

    override suspend fun prepare() {
        asrEngine = AudioDetectorManager.getAsrBigModelEngine(
            context,
            UserConstants.userInfo.userId,
            "",
            "",
            "",
            1,
            2,
            object : OnAudioDetectorListener {

                override fun onVolumeChanged(volume: Float) {
                    // For example, a volume of 0.3 gives level 1, which is enough to count as
                    // voice.
                    val level: Int = toLevel(volume)
                    tempSendMessageToHouge("current volume: " + volume + " " + "level: " + level)
                    ThreadUtils.runOnUiThread(Runnable { galaxyView.onVolumeChanged(level) })

                    handler.post {
                        volumeDetected = true
                        // The test and the clear happen in one locked step, so an onFinish running
                        // at the same time sees false and stays silent.
                        val detected = synchronized(this@AudioDetector) {
                            val hit = isDetecting && level >= 1
                            if (hit) isDetecting = false
                            hit
                        }
                        if (detected) {
                            cancelTimeout()
                            listener?.onInteractionDetected(InteractionType.VOICE, this@AudioDetector)
                        }
                    }
                }

                override fun onASRRecognizing(result: ASRResultData) {
                    // Keeps only the first log id; later results do not overwrite it.
                    if (logId.isEmpty()) {
                        logId = result.result.additions.getLog_id()
                    }
                }

                override fun onASRRecognizeError(errorCode: Int, errorMsg: String) {
                    super.onASRRecognizeError(errorCode, errorMsg)
                    // An error also counts as a response, so the timeout will not report
                    // no-response; onError is sent only while detection is armed.
                    volumeDetected = true
                    if (isDetecting) {
                        errorListener?.onError(logId, errorCode.toString(), errorMsg)
                    }
                }
            }
        )
        asrEngine?.start()
    }


    /**
     * Does not start the engine; volume arrives only after prepare has run.
     */
    override fun startDetection(showGuide: Boolean, guideVoice: String?) {
        isDetecting = true
        volumeDetected = false
        scheduleTimeout()
    }

    override suspend fun showDetected() {

    }

    /**
     * cancelTimeout also clears tickCallback, so a caller that wants ticks must set it again
     * before the next startDetection.
     */
    override fun stopDetection() {
        isDetecting = false
        cancelTimeout()
    }

    private fun scheduleTimeout() {
        countDownTimer?.cancel()
        // With a duration of 5000 and 1000 ms ticks, onTick reports about 5000 down to 1000
        // remaining, then onFinish reports 0.
        countDownTimer = object : CountDownTimer(duration, TICK_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isDetecting) return
                tickCallback?.invoke(millisUntilFinished, duration)
            }

            override fun onFinish() {
                // If a volume hit has already cleared the flag, the timeout returns without
                // reporting anything.
                synchronized(this@AudioDetector) {
                    if (!isDetecting) return
                    isDetecting = false
                }
                if (!volumeDetected) {
                    errorListener?.onNoResponse(logId)
                }
                tickCallback?.invoke(0, duration)
                listener?.onDetectionTimeout()
            }
        }.apply { start() }
    }

    private fun cancelTimeout() {
        countDownTimer?.cancel()
        countDownTimer = null
        tickCallback = null
    }

    /**
     * At 0.5 or above the level is 2, at 0.1 or above it is 1, otherwise 0.
     */
    private fun toLevel(value: Float): Int {
        return if (value >= 0.5) {
            2
        } else if (value >= 0.1) {
            1
        } else {
            0
        }
    }

    /**
     * A detection reported by any detector, of any type, stops this one.
     */
    override fun notifyDetected(type: InteractionType, detector: InteractionDetector) {
        stopDetection()
    }

    override fun cleanup() {
        if (!active) return
        active = false
        isDetecting = false

        // 取消所有未执行任务
        cancelTimeout()
        // Removes queued volume checks so no detection is reported after cleanup.
        handler.removeCallbacksAndMessages(null)

        // 安全终止线程
        handlerThread.quitSafely()

        // 释放引擎资源
        ThreadUtils.runOnUiThread(Runnable {
            asrEngine?.stopDetector()
            asrEngine?.release()
        })

        tickCallback = null
    }

    override fun isActive(): Boolean = active

    private val TICK_INTERVAL_MS = 1_000L

    /**
     * Posts the message on the event bus only when the live-course log board setting is on.
     */
    private fun tempSendMessageToHouge(message: String) {
        val logConfig = MMKVManager.getMMKVLiveCourseConfig()
        if (logConfig.showLogBoard()) {
            val event = RecognizeResultEvent()
            event.printTypeFree = true
            event.printTypeFreeMessage = message
            EventBus.getDefault().post(event)
        }
    }
}

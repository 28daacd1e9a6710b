/*
 * Shows a microphone icon, a wave animation and a circular countdown while recording. The
 * recording ends when the countdown fills or when the user taps the progress ring. recordingState
 * starts a coroutine that advances the ring every 100 ms and reports the fraction done. recordOver
 * stops that coroutine, hides the three views and reports the end state. mJob is the one shared
 * countdown handle, so each new run cancels the earlier one first.
 */
package com.ixtavan.commonview.voicerecord

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.CircleProgressBar
import com.ixtavan.widget.commonview.R

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VoiceRecordMicrophoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val waveLottieView: LottieAnimationView

    val voiceMicIcon: AppCompatImageView

    val countDownProgressView: CircleProgressBar

    private var onCountDownListener: VoiceRecordView.OnCountDownListener? = null

    private var onRecordStateListener: OnRecordStateListener? = null
    private var isRecording = false

    private var mJob: Job? = null
    /**
     * Countdown length in 100 ms ticks, so seconds times 10; the default of 30 is 3 seconds.
     */
    private var mCountDownMaxTime = 30
    /**
     * Set by initData; the tap handler in recordingState reads that method's own parameter of the
     * same name, not this field.
     */
    private var canManualOver = true

    init {
        //加载布局
        LayoutInflater.from(context).inflate(
            R.layout.layout_voice_record_microphone_view,
            this
        )

        waveLottieView = findViewById(R.id.wave_lottie_view)
        voiceMicIcon = findViewById(R.id.voice_mic_icon)
        countDownProgressView = findViewById(R.id.count_down_progress_view)

    }


    /**
     * 设置语音图的参数
     */
    fun setWaveParams(width: Int, height: Int) {
        val layoutParams = waveLottieView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        waveLottieView.layoutParams = layoutParams
    }
    /**
     * Stops ticking and empties the ring but leaves every view's visibility as it was; initState
     * does the same two steps in the other order.
     */
    fun showWait() {
        mJob?.cancel()
        countDownProgressView.setProgressNow(0)
    }
    fun initState() {

        countDownProgressView.setProgressNow(0)
        mJob?.cancel()
    }

    fun setOnRecordStateListener(listener: OnRecordStateListener) {
        onRecordStateListener = listener
    }

    fun cancelCountDown() {
        mJob?.cancel()
    }

    fun changeToReviewUI() {
        // LayoutParams here resolves to FrameLayout.LayoutParams, since this class extends
        // FrameLayout.
        val layoutParams = voiceMicIcon.layoutParams as LayoutParams
        layoutParams.bottomMargin = this.context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_4)
        voiceMicIcon.layoutParams = layoutParams
    }

    /**
     * during is in seconds: during = 8 gives 80 ticks of 100 ms, so the ring fills after 8 s. It
     * replaces any length set by initData. With needShowProgress false, the ring keeps its earlier
     * visibility and maximum.
     */
    fun recordingState(during: Int = 8, canManualOver: Boolean = true,needShowProgress: Boolean = true) {
        mCountDownMaxTime = during * 10
        isRecording = true
        // A tap ends recording with STATUS_RECORD_OVER_MANUAL only while isRecording is true and
        // this call's canManualOver argument is true.
        countDownProgressView.setOnClickListener {
            //如果可以手动结束并且正在录制中
            if (canManualOver && isRecording) {
                XLog.d("VoiceRecordView", "能手动结束")
                recordOver(VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL)
            }else {
                XLog.d("VoiceRecordView", "不能手动结束")
            }

        }
        waveLottieView.visibility = VISIBLE
        voiceMicIcon.visibility = VISIBLE
        if (needShowProgress) {
            countDownProgressView.visibility = VISIBLE
            countDownProgressView.maxProgress = mCountDownMaxTime
        }

        // Runs after layout so that measuredHeight is known; setting the width to the height gives
        // the icon a square box.
        post {
            val layoutParams = voiceMicIcon.layoutParams
            layoutParams.width = voiceMicIcon.measuredHeight
            voiceMicIcon.layoutParams = layoutParams
        }
        countDown()
        onRecordStateListener?.backState(VoiceRecordStatus.STATUS_RECORDING)
    }

    // 每 100ms 推进一格进度
    private fun countDown() {
        // Cancels a previous run so that two loops never drive the ring at the same time.
        mJob?.cancel()
        mJob = CoroutineScope(Dispatchers.Main + handler_2).launch {
            for (i in 0 until mCountDownMaxTime) {
                delay(100L)
                val time = i + 1
                XLog.d("VoiceRecordView", "倒计时时间：$time")
                countDownProgressView.setProgressNow(time)
                // Fraction done: tick 40 of 80 gives 0.5. It reaches 1.0 only on the last tick,
                // which ends recording as STATUS_RECORD_OVER_COUNT_DOWN before countDownOver is
                // called. With zero ticks the loop body never runs, so the countdown never ends
                // the recording.
                val fl = time * 1.0f / mCountDownMaxTime
                onCountDownListener?.countDownProgress(fl)
                if (fl >= 1.0f) {
                    XLog.d("VoiceRecordView", "倒计时结束")
                    recordOver(VoiceRecordStatus.STATUS_RECORD_OVER_COUNT_DOWN)
                    onCountDownListener?.countDownOver()
                    break
                }
            }
        }
    }

    /**
     * Clears isRecording first so later taps on the ring are ignored, and cancels the countdown so
     * no further ticks follow. The listener hears the state before the views are hidden.
     */
    fun recordOver(state: VoiceRecordStatus) {
        isRecording = false
        XLog.d("VoiceRecordView", "recordOver")
        mJob?.cancel()
        onRecordStateListener?.backState(state)
        countDownProgressView.visibility = INVISIBLE

        voiceMicIcon.visibility = INVISIBLE
        waveLottieView.visibility = INVISIBLE
    }

    /**
     * Stops the countdown, resets the ring to 0 and hides the wave, leaving the visibility of the
     * icon and the ring unchanged.
     */
    fun allMuteState() {
        XLog.d("VoiceRecordView", "allMuteState")
        mJob?.cancel()
        initState()
        waveLottieView.visibility = INVISIBLE
    }

    fun setOnCountDownListener(listener: VoiceRecordView.OnCountDownListener) {
        onCountDownListener = listener
    }

    /**
     * Stores the length in seconds, converted to 100 ms ticks, and the manual-end flag; a later
     * recordingState call replaces the length.
     */
    fun initData(countDownTime: Int, canManualOver: Boolean) {
        this.mCountDownMaxTime = countDownTime * 10
        this.canManualOver = canManualOver
    }


    /**
     * Attached to the countdown coroutine, so an exception thrown there is logged instead of
     * propagating further.
     */
    val handler_2: CoroutineExceptionHandler =
        CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.d("VoiceRecordView", "error : " + throwable.message)
        }

}

/*
 * A question view that waits for a video to reach set timestamps, then shows a recording prompt
 * and runs speech evaluation. A 30 ms Timer polls the video position through videoListener. When
 * the position comes within 100 ms of readyTimeStamp or startTimeStamp from the RVideoVoice
 * regulation, it advances currentState through checkTimeState and sends message 10010 to
 * questionHandler. showQuestion then acts on currentState: READY reveals the microphone and
 * restarts polling, while START checks permission, stops or seeks the video and starts evaluation.
 * createQuestionView must run before onAdd, because init uses binding.
 */
package com.ixtavan.syrabex.course.question.view

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.voicerecord.OnRecordStateListener
import com.ixtavan.commonview.voicerecord.VoiceRecordStatus
import com.ixtavan.commonview.voicerecord.VoiceRecordView
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.databinding.QVideoVoiceLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.speech.SpeechConstants
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QVideoVoiceView : QBaseEvaluateQuestionView, IVideoScurbListener {

    /**
     * The states only move forward, INIT to READY to START, and only through checkTimeState or the
     * end-of-video branch in startTimer.
     */
    companion object {
        private const val STATE_INIT = 0
        private const val STATE_READY = 1
        private const val STATE_START = 2
    }

    @Volatile
    var currentState = STATE_INIT

    /**
     * The last polled video position in milliseconds; a value of -1 sends the view straight to
     * STATE_START.
     */
    @Volatile
    var currentPosition = 0L
    private var timer: Timer? = null
    /**
     * Flags that an evaluation was started, so startToEvaluate does not start twice; a manual stop
     * and onActivityPause clear it.
     */
    private val evaluating = AtomicBoolean(false)

    private lateinit var binding: QVideoVoiceLayoutBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun getTAG(): String = javaClass.simpleName

    override fun onScrubStart(position: Int) {
        XLog.d(getTAG(), "onScrubStart")
    }

    /**
     * Scrubbing back before readyTimeStamp restarts polling, but only for the first question of
     * the first session (both positions 0).
     */
    override fun onScrubStop(position: Int) {
        val rVideoVoice = (regulation as BaseRegulation.RVideoVoice)
        XLog.d(getTAG(), "onScrubStop - position: $position ,readyTimeStamp: ${rVideoVoice.readyTimeStamp}, qPos: $questionPosition, sPos: $sessionPosition")
        if (position < rVideoVoice.readyTimeStamp) {
            if (questionPosition == 0 && sessionPosition == 0) {
                startTimer()
            }
        }
    }

    override fun onScrubMove(position: Int) {
        XLog.d(getTAG(), "onScrubMove")
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(getTAG(), "onAdd $qPosition $sPosition $delayTime")
        init()
        // All three at -1 means show now: checkTimeState moves INIT to READY before 10010 is sent.
        // Otherwise polling starts only when qPosition is nonzero or sPosition is positive. For
        // (0, 0) no polling starts here; it comes later from cloudExitAnimEnd or onScrubStop.
        if (qPosition == -1 && sPosition == -1 && delayTime == -1L) {
            XLog.d(getTAG(), "all -1 ,so show question now")
            checkTimeState()
            // 10010: show the question
            questionHandler?.sendEmptyMessage(10010)
        } else if (qPosition != 0 || sPosition > 0) {
            startTimer()
        }
    }

    /**
     * hasCalledEndSpeech is shared with onErrorOfSpeech, so checkResult runs once even when both
     * callbacks fire.
     */
    override fun onEndOfSpeech() {
        XLog.d(getTAG(), "onEndOfSpeech hasCalledEndSpeech : " + hasCalledEndSpeech + "  this:" + this);
        if (hasCalledEndSpeech) return
        hasCalledEndSpeech = true
        checkResult()
    }

    override fun onErrorOfSpeech() {
        XLog.d(getTAG(), "onErrorOfSpeech: $hasCalledEndSpeech this:$this")
        if (hasCalledEndSpeech) return
        hasCalledEndSpeech = true
        checkResult()
    }

    override fun requestPermissionFinished(state: Int) {
        XLog.d(getTAG(), "requestPermissionFinished : $state")
        // Only state 0 shows the question; any other result leaves it hidden.
        if (state == 0) {
            showQuestion()
        }
    }

    /**
     * Prepares an empty record file named from questionOrder, qTypeId and questionId, creating
     * parent directories and deleting any file left from an earlier attempt.
     */
    private fun init() {
        recordFile = File(SpeechConstants.getRecordFilePath(), SpeechConstants.getRecordFileNameByQuestionV3(
            questionV3.questionOrder, questionV3.qTypeId, questionV3.questionId
        ))
        recordFile?.parentFile?.run {
            if (!this.exists()) this.mkdirs()
        }
        if (recordFile?.exists() == true) recordFile?.delete()
        recordFile?.createNewFile()
        binding.readVoiceRecordView.setOnRecordStateListener(object : OnRecordStateListener {
            override fun backState(status: VoiceRecordStatus) {
                XLog.d(getTAG(), "backState : $status")
                // A manual stop ends evaluation and clears the flag, so a later startToEvaluate
                // can run again.
                if (status == VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL) {
                    // 手动停止
                    stopIseEvaluating()
                    evaluating.set(false)
                }
            }

        })
        val rVideoVoice = regulation as BaseRegulation.RVideoVoice
        val duration = rVideoVoice.totalDuration
        binding.readVoiceRecordView.setOnCountDownListener(object : VoiceRecordView.OnCountDownListener {
            override fun countDownProgress(progress: Float) {
                // Past 75% of the countdown the view switches to the notify state; the state check
                // stops updateViewState from repeating on every later tick.
                if (progress > 0.75) {
                    if (binding.readVoiceRecordView.currentState != VoiceRecordStatus.STATUS_NOTIFY_RECORD) {
                        binding.readVoiceRecordView.updateViewState(
                            VoiceRecordStatus.STATUS_NOTIFY_RECORD
                        )
                    }
                }
            }

            override fun countDownOver() {
            }

        })
    }


    /**
     * Each startTimer calls this first, so at most one polling Timer is alive at a time.
     */
    private fun cancelTimer() {
        XLog.d(getTAG(), "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    override fun startTimer() {
        XLog.d(getTAG(), "startTimer() called")
        cancelTimer()
        timer = Timer()
        // Poll the video position every 30ms until the question should be shown
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Each tick launches a coroutine; the position is read on the main thread, and the
                // checks that follow run in that same coroutine.
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        currentPosition = videoListener?.getCurrentPosition() ?: 0
                    }
                    if (currentPosition == -1L) {
                        // This is TimerTask.cancel, which stops further ticks of this task without
                        // touching the Timer field.
                        cancel()
                        currentState = STATE_START
                        questionHandler?.sendEmptyMessage(10010)
                    } else {
                        // Before READY the target is readyTimeStamp, afterwards startTimeStamp.
                        // For example, with readyTimeStamp 5000 the task fires once the position
                        // reaches [4900, 5100). A 200 ms window polled every 30 ms normally
                        // catches several ticks, and the first one cancels the task.
                        val showQuestionByState = currentState >= STATE_READY
                        val rVideoVoice = regulation as BaseRegulation.RVideoVoice
                        val delayTime =
                            if (showQuestionByState) rVideoVoice.startTimeStamp else rVideoVoice.readyTimeStamp
                        // A zero timestamp fires on the first tick without comparing positions.
                        if (delayTime != 0L) {
                            if (currentPosition >= delayTime.toInt() - 100 && currentPosition < delayTime.toInt() + 100) {
                                XLog.d(getTAG(), "will to show question")
                                cancel()
                                checkTimeState()
                                questionHandler?.sendEmptyMessage(10010)
                            }
                        } else {
                            XLog.d(getTAG(), "start timer delay 0")
                            cancel()
                            checkTimeState()
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    }
                }
            }
        }, 0, 30)
    }

    override fun showQuestion() {
        super.showQuestion()
        XLog.d(getTAG(), "showQuestion : currentState: $currentState")
        val rVideoVoice = regulation as BaseRegulation.RVideoVoice
        // INIT only resets the record view. READY shows the microphone with totalDuration and
        // polls again toward startTimeStamp. START starts recording.
        when (currentState) {
            STATE_INIT -> {
                binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
            }
            STATE_READY -> {
                isShowQuestion = true
                questionView?.setBackgroundColor(Color.TRANSPARENT)
                binding.readVoiceRecordView.updateViewState(
                    VoiceRecordStatus.STATUS_INIT_MICROPHONE_VISIBLE_WAVE_GONE,
                    rVideoVoice.totalDuration,
                    false
                )
                binding.readVoiceRecordViewBg.visibility = View.VISIBLE
                startTimer()
            }
            STATE_START -> {
                if (DeviceUtils.needRequestPermission()) {
                    // With no permission listener, recording is assumed allowed. A refusal stops
                    // the video and returns before isShowQuestion is set.
                    val canRecord = qPermissionListener?.requestPermissionForQuestion(
                        questionV3.qTypeId, questionV3.questionId, Manifest.permission.RECORD_AUDIO
                    ) ?: true
                    if (!canRecord) {
                        XLog.d(getTAG(), "XIAOMI Channel don't have permission")
                        videoListener?.stopPlay()
                        return
                    }
                }
                isShowQuestion = true
                // When videoState is 1, playback stops during recording; otherwise the video seeks
                // back to startTimeStamp.
                if (rVideoVoice.videoState == 1) {
                    videoListener?.stopPlay()
                } else {
                    videoListener?.seekTo(rVideoVoice.startTimeStamp.toInt())
                }
                startToEvaluate(rVideoVoice.totalDuration)
            }
        }
    }

    private fun startToEvaluate(duration: Int) {
        // If the flag is already set, the method returns only when the base class reports an
        // evaluation running. A stale flag does not block a new start.
        if (!evaluating.compareAndSet(false, true)) {
            if (isEvaluating()) {
                XLog.d(getTAG(), "already evaluate")
                return
            }
        }
        // Nothing starts when recordFile is null. The record view enters the recording state with
        // the same duration passed to the evaluator.
        recordFile?.let {
            XLog.d(getTAG(), "startToEvaluate  duration: $duration")
            startEvaluateAudio("", 1.0 * duration, it, false)
            binding.readVoiceRecordView.updateViewState(
                VoiceRecordStatus.STATUS_RECORDING,
                duration,
                false
            )
        }
    }

    /**
     * Each call advances one step: READY becomes START, and any other value except START becomes
     * READY. START stays put, so repeated polls cannot move past it.
     */
    private fun checkTimeState() {
        if (currentState == STATE_START) {
            XLog.d(getTAG(), "CurrentState : $currentState return")
            return
        }
        currentState = if (currentState == STATE_READY) STATE_START else STATE_READY
        XLog.d(getTAG(), "CurrentState change to : $currentState")
    }

    /**
     * On enter, the callback ends at once when no enter animation is needed. Otherwise
     * questionView drops in from the top, or on exit the record view scales from 1 to 0. A missing
     * questionView ends the callback immediately.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        XLog.d(getTAG(), "transferAnim enter: $enter");
        if (enter) {
            if (!needToPlayEnterAnim()) {
                listener?.onAnimEnd()
                return
            }
        }
        if (enter) {
            questionView?.apply { AnimUtil.enterFromTop(this, listener) } ?: listener?.onAnimEnd()
        } else {
            questionView?.apply { AnimUtil.scaleView(binding.readVoiceRecordView, 1f, 0f, listener) }
                    ?: listener?.onAnimEnd()
        }
    }


    /**
     * Stops polling so no tick sends 10010 to a released question.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
    }

    /**
     * Polling for the ready timestamp begins only after the cloud exit animation finishes.
     */
    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        startTimer()
    }

    /**
     * The result is fixed at zero errors and score 3, and the end-effect animation is always
     * requested, whatever the argument.
     */
    override fun handleEvaluateResult(needShowEndEffectAnim: Boolean) {
        XLog.d(getTAG(), "handleEvaluateResult")
        selectErrorNumber = 0
        score = 3
        super.handleEvaluateResult(true)
    }

    override fun getType(): Int {
        // Falls back to 0 when regulation is null.
        return regulation?.qTypeId ?: 0
    }

    override fun needEvaluateAgain(): Boolean {
        return false
    }

    override fun needPreShow(): Boolean {
        return false
    }

    override fun getStartTime(): Long {
        TODO("Not yet implemented")
    }

    override fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>) {
        XLog.d(getTAG(), "handleHoleWords")
    }

    /**
     * This is where binding is first set; init, showQuestion and the animations all depend on it.
     */
    override fun createQuestionView(): ViewGroup {
        binding = QVideoVoiceLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root as ViewGroup
    }

    override fun needCountDown(): Boolean {
        return false
    }

    override fun needShowCountDownView(): Boolean {
        return false
    }

    override fun needAutoEvaluate(): Boolean {
        return false
    }

    /**
     * Pausing clears the flag, so evaluation can start again after the activity resumes.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        evaluating.set(false)
    }
}

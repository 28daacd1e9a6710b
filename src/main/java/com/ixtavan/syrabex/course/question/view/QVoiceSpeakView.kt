/*
 * Shows a spoken-answer question that plays an optional prompt, records the learner and has the
 * recording scored against a text. onAdd runs init to prepare a fresh record file and recorder
 * listeners, then either posts message 10010 to questionHandler at once or starts a timer. The
 * timer polls the video position every 30 ms until it falls near a rule timestamp, lets
 * checkTimeState advance currentState and then posts 10010. showQuestion draws a different layout
 * for each state, and in STATE_START it either plays the prompt audio or starts evaluation. When
 * speech ends, onEndOfSpeech either replays the recording before handleEvaluateResult or calls
 * checkResult, while the evaluating flag keeps a second evaluation from starting.
 */
package com.ixtavan.syrabex.course.question.view

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.voicerecord.VoiceRecordStatus
import com.ixtavan.commonview.voicerecord.VoiceRecordView
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.databinding.QVoiceLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation.RVoice
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.manager.VoiceModelType
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.speech.SpeechConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QVoiceSpeakView : QBaseEvaluateQuestionView, IVideoScurbListener {

    /**
     * States for currentState: checkTimeState moves them INIT to READY to START, and onAdd with
     * all -1 or a video position of -1 jumps straight to START.
     */
    companion object {
        const val TAG = "QVoiceSpeakView"
        const val STATE_INIT = 0
        const val STATE_READY = 1
        const val STATE_START = 2
    }

    /**
     * Written from the timer task's coroutine and from the main-thread callbacks, so it is
     * volatile to keep reads current across threads.
     */
    @Volatile
    var currentState = STATE_INIT


    /**
     * Copied from the rule in init; it picks which STATE_START branch lays out the stem.
     */
    private var modelType = VoiceModelType.TYPE_BOARD_BG

    /**
     * Keeps default values unless init finds the regulation is an RVoice, in which case that
     * instance replaces it.
     */
    var rule = RVoice()

    /**
     * Set by the compareAndSet in startToEvaluate and cleared on manual stop, replay jump, pause
     * and clickAction, so that a later call to startToEvaluate can begin again.
     */
    private val evaluating = AtomicBoolean(false)


    private lateinit var binding: QVoiceLayoutBinding


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun createQuestionView(): ViewGroup? {
        // Inflated with no parent, so the returned root carries no layout params until the caller
        // attaches it.
        binding = QVoiceLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun getTAG(): String = QVoiceSpeakView::class.java.simpleName

    /**
     * Video position read on each timer tick and compared with rule timestamps; -1 makes the task
     * jump straight to STATE_START.
     */
    @Volatile
    var currentPosition = 0L

    /**
     * Falls back to 0 when regulation is null.
     */
    override fun getType() = regulation?.qTypeId ?: 0

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Drops any queued message such as 10010 so none reaches the view after the activity is
        // destroyed.
        questionHandler?.removeCallbacksAndMessages(null)
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Clearing the flag lets evaluation start again once the question is shown after the
        // pause; hasAllReady is reset only for small-voice layouts.
        evaluating.set(false)
        if (rule.hasSmallVoice) {
            hasAllReady.set(0)
        }
        resetState()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // Stops the polling task so it no longer posts 10010 after the question is released.
        cancelTimer()
    }


    /**
     * Builds the record file from the question's order, type and id, replaces the rule with the
     * regulation when it is an RVoice, and registers the recorder callbacks.
     */
    private fun init() {
        recordFile = File(
            SpeechConstants.getRecordFilePath(),
            SpeechConstants.getRecordFileNameByQuestionV3(
                questionV3.questionOrder,
                questionV3.qTypeId,
                questionV3.questionId
            )
        )
        // The parent folder must exist first, or createNewFile throws an IOException.
        recordFile?.parentFile?.run {
            if (!exists()) {
                mkdirs()
            }
        }
        // Deletes any earlier recording for the same question, so each attempt starts from an
        // empty file and old audio is never replayed or scored.
        if (recordFile?.exists() == true) {
            recordFile?.delete()
        }
        recordFile?.createNewFile()
        regulation.run {
            if (this is RVoice) {
                rule = this
            }
        }
        XLog.d(TAG, "init : regulation : " + rule)
        modelType = rule.modelType
        binding.readVoiceRecordView.setOnRecordStateListener {
            XLog.d(TAG, "backState : " + it)
            // Only a manual stop ends the evaluation here; every other status is just logged.
            if (it == VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL) {
                stopIseEvaluating()
                evaluating.set(false)
            }
        }
        // Skipping the replay of the learner's own recording releases the player, returns the
        // recorder to idle and reports the result at once.
        binding.readVoiceRecordView.setOnReplayJumpListener {
            XLog.d(TAG, "jumpVoiceReplay")
            evaluating.set(false)
            resetState()
            handleEvaluateResult(true)
        }
        binding.readVoiceRecordView.setOnCountDownListener(object :
            VoiceRecordView.OnCountDownListener {
            override fun countDownProgress(progress: Float) {
                // After 75% of the countdown the recorder switches to its notify state once; the
                // check stops the same state from being sent on every tick, e.g. from 7.5 s onward
                // on a 10 s countdown.
                if (progress > 0.75) {
                    if (binding.readVoiceRecordView.currentState != VoiceRecordStatus.STATUS_NOTIFY_RECORD)
                        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_NOTIFY_RECORD)
                }
            }

            override fun countDownOver() {

            }
        })
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd $qPosition $sPosition $delayTime")
        init()
        // All three values at -1 are a signal to show the question now, with no timer.
        if (qPosition == -1 && sPosition == -1 && delayTime == -1L) {
            XLog.d(TAG, "all -1 ,so show question now")
            currentState = STATE_START
            questionHandler?.sendEmptyMessage(10010)
            return
        }
        // Only the slot at question 0 and session 0 skips this step; for it the timer starts from
        // cloudExitAnimEnd or onScrubStop instead.
        if ((qPosition != 0 || sPosition > 0)) {
            startTimer()
        }
    }

    override fun requestPermissionFinished(state: Int) {
        XLog.d(TAG, "requestPermissionFinished : " + state + " " + rule.needToReady)
        // Only state 0 shows the question; any other result leaves it hidden.
        if (state == 0) {
            showQuestion()
        }
    }

    override fun showQuestion() {
        if (DeviceUtils.needRequestPermission()) {
            //小米渠道需要用户确认录音权限，避免未授权状态下录不到音
            qPermissionListener?.run {
                // If the listener reports that the permission is missing, the video stops and
                // showQuestion returns; requestPermissionFinished calls it again once the request
                // ends with state 0.
                if (!requestPermissionForQuestion(
                        questionV3.qTypeId,
                        questionV3.questionId,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    XLog.d(TAG, "XIAOMI Channel don't have permission")
                    videoListener?.stopPlay()
                    return
                }
            }
        }
        super.showQuestion()
        score = 2
        questionView?.isClickable = true
        if (rule.hasSmallVoice) {
            binding.readSmallVoiceView.visibility = View.VISIBLE
            binding.readSmallVoiceView.selectStyle(0)
        } else {
            binding.readSmallVoiceView.visibility = View.GONE
        }
        XLog.d(
            TAG,
            "showQuestion : currentState: " + currentState + " modelType : " + modelType + "  isUserPause : " + isUserPause
        )
        when (currentState) {
            STATE_INIT -> {
                binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
            }
            // checkTimeState moves READY to START unless startTimeStamp is 0, and the restarted
            // timer then waits for the matching timestamp before posting 10010 again.
            STATE_READY -> {
                binding.readStemView.visibility = View.GONE
                questionView?.setBackgroundColor(Color.TRANSPARENT)
                binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
                if (rule.hasSmallVoice) {
                    binding.readSmallVoiceView.alpha = 0.6f
                }
                checkTimeState()
                startTimer()
            }
            // Fills the stem with qText and lays out the view by modelType: both no-board modes
            // hide the stem, NOBOARD_NOBG also clears the background, and any other mode shows the
            // stem and its image.
            STATE_START -> {
                isShowQuestion = true
                videoListener?.stopPlay()
                binding.readStemView.inputContent((regulation as RVoice).qText)
                binding.readStemView.updateContent(listOf())
                if (modelType == VoiceModelType.TYPE_NOBOARD_BG) {
                    binding.readStemView.visibility = View.GONE
                    play()
                } else if (modelType == VoiceModelType.TYPE_NOBOARD_NOBG) {
                    binding.readStemView.visibility = View.GONE
                    questionView?.setBackgroundColor(Color.TRANSPARENT)
                    play()
                    if (rule.videoState == 1) {
                    } else {
                    }
                } else {
                    // Background order: the default drawable first, else the network image loaded
                    // by Glide into the root view, else a local resource file when its path is not
                    // empty.
                    if (rule.hasBackground) {
                        if (rule.hasDefaultBg) {
                            setQuestionBgRes(R.drawable.question_common_bg)
                        } else {
                            if (rule.isNetQImage) {
                                Glide.with(context)
                                    .asDrawable()
                                    .load(rule.qImage)
                                    .into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(
                                            resource: Drawable,
                                            transition: Transition<in Drawable>?
                                        ) {
                                            qListener?.setRootViewBg(resource)
                                        }
                                    })
                            } else {
                                val file = ResourceManager.getResourceFile(rule.qImage)
                                val path = file?.absolutePath
                                if (!path.isNullOrEmpty()) {
                                    qListener?.setRootViewBg(
                                        FileUtils.getDrawableFromFilePath(
                                            context,
                                            path
                                        )
                                    )
                                }
                            }
                        }
                    }
                    binding.readStemView.visibility = View.VISIBLE
                    // The stem image loads only when the resource file resolves; it is fitted with
                    // CenterInside and then given rounded corners.
                    ResourceManager.getResourceFile(rule.qImage)?.run {
                        val options = RequestOptions.bitmapTransform(
                            MultiTransformation(
                                CenterInside(),
                                RoundedCorners(context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_10))
                            )
                        )
                        Glide.with(context)
                            .asBitmap()
                            .apply(options)
                            .load(absolutePath)
                            .into(binding.readStemView.stemImageView)
                    }
                    // The enter animation runs only on a first read that was not restarted by a
                    // tap, because clickAction sets isUserPause and this block clears it
                    // afterwards.
                    if (isFirstRead && !isUserPause) {
                        transferAnim(true, object : IAnimListener {
                            override fun onAnimStart() {
                            }

                            override fun onAnimEnd() {
                                // With no prompt audio, recording starts right away; evaluateState
                                // 1 scores against the answer text instead of the question text.
                                if (rule.qAudio.isNullOrEmpty()) {
                                    startToEvaluate(
                                        if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
                                        rule.totalDuration
                                    )
                                } else {
                                    play()
                                }
                            }
                        })
                    } else {
                        if (rule.qAudio.isNullOrEmpty()) {
                            startToEvaluate(
                                if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
                                rule.totalDuration
                            )
                        } else {
                            play()
                        }
                    }
                }
                isUserPause = false
                setQuestionBgRes(R.drawable.question_common_bg)
                // Pass-through sessions also set the common background on the root view.
                if (sessionV3.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
                    qListener?.setRootViewBg(R.drawable.question_common_bg)
                }
            }
        }
    }

    /**
     * Auto-plays the prompt only when qAudio is set, qIsAudioPlayAuto is 1 and the resource file
     * resolves, and starts evaluation when it finishes; in every other case evaluation starts at
     * once. In both paths a tap on the board or the small voice view calls clickAction.
     */
    private fun play() {
        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
        val audioPath = rule.qAudio
        if (audioPath.isNotEmpty() && rule.qIsAudioPlayAuto == 1) {
            ResourceManager.getResourceFile(audioPath)?.run {
                if (rule.hasBoard) {
                    binding.readStemView.playLottieVoice(null)
                    binding.readStemView.setLottieClickListener {
                        // The control stays disabled until the prompt finishes, where the
                        // completion listener turns it back on, so that repeat taps cannot restart
                        // the question mid-prompt.
                        binding.readStemView.getLottieVoiceView().isEnabled = false
                        clickAction()
                    }
                } else if (rule.hasSmallVoice) {
                    binding.readSmallVoiceView.alpha = 1f
                    binding.readSmallVoiceView.startToPlay(null)
                    binding.readSmallVoiceView.setOnClickListener {
                        binding.readSmallVoiceView.isEnabled = false
                        clickAction()
                    }
                }
                MediaUtil.playMp3(absolutePath, 0)
                // The listener goes on the shared player created by playMp3, so it must be set
                // after that call.
                MediaUtil.mediaPlayer?.setOnCompletionListener {
                    XLog.d(TAG, "audio play finished  " + isUserPause)
                    binding.readSmallVoiceView.isEnabled = true
                    binding.readStemView.getLottieVoiceView().isEnabled = true
                    startToEvaluate(
                        if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
                        rule.totalDuration
                    )
                }
                // Returns from play itself, skipping the immediate evaluation below; the log on
                // the next line runs only when the resource file is null, and play then falls
                // through to evaluate at once.
                return
            } ?: XLog.d(TAG, "play audioPath null null")
        }
        binding.readSmallVoiceView.isEnabled = true
        binding.readStemView.getLottieVoiceView().isEnabled = true
        XLog.d(TAG, "play")
        if (rule.hasBoard) {
            binding.readStemView.setLottieClickListener {
                binding.readStemView.getLottieVoiceView().isEnabled = false
                clickAction()
            }
        } else if (rule.hasSmallVoice) {
            binding.readSmallVoiceView.setOnClickListener {
                binding.readSmallVoiceView.isEnabled = false
                clickAction()
            }
        }
        startToEvaluate(
            if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
            rule.totalDuration
        )
    }


    /**
     * Stops any prompt animation first so that it does not overlap the recording.
     */
    private fun startToEvaluate(content: String, during: Double) {
        if (binding.readStemView.visibility == View.VISIBLE) {
            binding.readStemView.stopLottieVoice()
        }
        if (binding.readSmallVoiceView.visibility == View.VISIBLE) {
            binding.readSmallVoiceView.canncelAnim()
            binding.readSmallVoiceView.alpha = 1f
        }
        // If the flag was already set, the call returns only when isEvaluating confirms an active
        // evaluation; a flag left set with nothing running is ignored and evaluation starts again.
        if (!evaluating.compareAndSet(false, true)) {
            if (isEvaluating()) {
                XLog.d(TAG, "already evaluate")
                return
            }
        }
        // Nothing starts without a record file; the recorder UI shows the duration truncated by
        // toInt, e.g. 12.8 becomes 12.
        recordFile?.let {
            XLog.d(TAG, "startToEvaluate content" + content + "  during: " + during)
            startEvaluateAudio(
                content,
                during,
                it,
                true,
                rule.qEvalLang
            )
            binding.readVoiceRecordView.updateViewState(
                VoiceRecordStatus.STATUS_RECORDING,
                rule.totalDuration.toInt(),
                rule.videoState == 1
            )
        }
    }


    /**
     * Ignored while the learner's recording plays back; otherwise it stops evaluation, resets the
     * player and recorder and posts 10010 so the question is shown again with isUserPause set.
     */
    private fun clickAction() {
        XLog.d(TAG, "clickAction")
        if (!isPlaySelf) {
            isUserPause = true
            stopIseEvaluating()
            evaluating.set(false)
            resetState()
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    private fun resetState() {
        MediaUtil.releasePlayer()
        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
    }


    /**
     * When the enter animation is not needed, or there is no view, onAnimEnd is called at once so
     * that callers still go on. On exit only the title group or else the stem receives the
     * listener, and the recorder shrinks to nothing.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        if (enter && !needToPlayEnterAnim()) {
            listener?.onAnimEnd()
            return
        }
        when (enter) {
            true -> {
                if (questionView == null) {
                    listener?.onAnimEnd()
                    return
                }
                AnimUtil.enterFromTop(questionView!!, listener)
            }
            else -> {
                if (questionView == null) {
                    listener?.onAnimEnd()
                    return
                }
                when {
                    binding.voiceTitleGroup.visibility == View.VISIBLE -> {
                        AnimUtil.leaveFromTop(binding.voiceTitleGroup, listener)
                    }
                    binding.readStemView.visibility == View.VISIBLE -> {
                        AnimUtil.leaveFromTop(binding.readStemView, listener)
                    }
                }
                AnimUtil.scaleView(binding.readVoiceRecordView, 1f, 0f)
            }
        }
    }


    /**
     * Synchronized together with hasCalledEndSpeech, so only the first call acts; a user pause
     * drops the result. Small-voice or background layouts replay the recording before reporting,
     * and all other layouts go straight to checkResult.
     */
    @Synchronized
    override fun onEndOfSpeech() {
        XLog.d(
            TAG,
            "onEndOfSpeech  isUserPause : " + isUserPause + " hasCalledEndSpeech : " + hasCalledEndSpeech + "  this:" + this
        )
        if (hasCalledEndSpeech) return
        hasCalledEndSpeech = true
        if (isUserPause) return

        if (rule.hasSmallVoice || rule.hasBackground) {
            showMagicStoneLottie(selectErrorNumber, requestId, totalScore)
        } else {
            checkResult()
        }

    }

    override fun onErrorOfSpeech() {
        // Sets fixed score values and calls checkResult whether or not the user paused.
        XLog.d(TAG, "onErrorOfSpeech  isUserPause : " + isUserPause)
        score = 3
        totalScore = 100
        overallScore = 0
        checkResult()
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        XLog.d(TAG, "onVolumeChanged " + volume)
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        // Resumes position polling once the cloud exit animation ends.
        startTimer()
    }

    /**
     * Without needToReady the state becomes START. With it, START stays, INIT becomes READY, and
     * READY becomes START unless startTimeStamp is 0, in which case it stays READY.
     */
    @Synchronized
    private fun checkTimeState() {
        currentState = if (rule.needToReady) {
            if (currentState == STATE_START) {
                XLog.d(TAG, "CurrentState : $currentState return")
                return
            } else if (currentState == STATE_INIT || rule.startTimeStamp == 0L) {
                STATE_READY
            } else {
                STATE_START
            }
        } else {
            STATE_START
        }
        XLog.d(TAG, "CurrentState : $currentState")
    }

    /**
     * Replays the learner's recording; isPlaySelf blocks clickAction until it finishes. The
     * prepared listener shows the play state with a skip button when skip is 1, and completion
     * reports the result. A null record file plays an empty path.
     */
    fun showMagicStoneLottie(selectErrorNumber: Int, requestId: String, score: Int) {
        XLog.d(TAG, "showMagicStoneLottie() called")
        sessionV3
        isPlaySelf = true
        MediaUtil.playMp3(recordFile?.absolutePath ?: "", 0)
        MediaUtil.mediaPlayer?.setOnPreparedListener {
            XLog.d(TAG, "audio during " + it.duration + "  skip : " + rule.skip)
            binding.readVoiceRecordView.updateViewState(
                if (rule.skip == 1) VoiceRecordStatus.STATUS_PLAY_JUMP else VoiceRecordStatus.STATUS_PLAY_NO_JUMP,
                it.duration
            )
        }
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            XLog.d(TAG, "play self audio finish")
            isPlaySelf = false
            handleEvaluateResult(true)
        }
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    private var timer: Timer? = null

    /**
     * Uses the same timestamp the timer waits for, less 100 ms, which matches the lower edge of
     * the timer's window.
     */
    override fun getStartTime(): Long {
        return (if (rule.needToReady) {
            if (currentState == STATE_INIT || currentState == STATE_READY) rule.readyTimeStamp else rule.startTimeStamp
        } else {
            rule.timeStamp
        }) - 100
    }

    /**
     * Replaces any running timer and polls from now every 30 ms; each tick launches a coroutine
     * that reads the video position on the main thread.
     */
    override fun startTimer() {
        XLog.d(TAG, "startTimer() called")
        cancelTimer()
        timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        currentPosition = videoListener?.getCurrentPosition() ?: 0L
                    }
                    // A position of -1 skips the timestamp checks and starts the question at once.
                    if (currentPosition == -1L) {
                        cancel()
                        currentState = STATE_START
                        questionHandler?.sendEmptyMessage(10010)
                        return@launch
                    }
                    val time = (if (rule.needToReady) {
                        if (currentState == STATE_INIT || currentState == STATE_READY) rule.readyTimeStamp else rule.startTimeStamp
                    } else {
                        rule.timeStamp
                    })
                    // Fires inside a 200 ms window around the target, e.g. time 5000 matches
                    // positions 4900 to 5099; the video is stopped only when the new state is
                    // START, so during the ready phase it keeps playing.
                    if (currentPosition >= (time.toInt() - 100) && currentPosition < (time.toInt() + 100) && time != 0L) {
                        XLog.d(TAG, "will to show question")
                        cancel()
                        checkTimeState()
                        if (currentState == STATE_START) {
                            videoListener?.stopPlay()
                        }
                        questionHandler?.sendEmptyMessage(10010)
                    } else if (time == 0L) {
                        XLog.d(TAG, "start timer delay 0")
                        cancel()
                        checkTimeState()
                        questionHandler?.sendEmptyMessage(10010)
                    }
                }
            }
        }
        timer?.schedule(task, 0, 30)
    }

    override fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>) {

    }

    override fun onScrubMove(position: Int) {
    }

    /**
     * Scrubbing back before the ready timestamp on the first question slot restarts polling, so
     * the question can trigger again.
     */
    override fun onScrubStop(position: Int) {
        if (position < rule.readyTimeStamp && questionPosition == 0 && sessionPosition == 0) {
            startTimer()
        }
    }

    override fun onScrubStart(position: Int) {
    }

    /**
     * This question turns off the base countdown view, the countdown and automatic evaluation, and
     * starts evaluation itself from play and showQuestion.
     */
    override fun needShowCountDownView(): Boolean {
        return false
    }

    override fun needCountDown(): Boolean {
        return false
    }

    override fun needAutoEvaluate(): Boolean = false
}

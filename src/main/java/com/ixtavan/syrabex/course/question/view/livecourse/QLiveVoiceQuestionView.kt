/*
 * Drives a live-course read-aloud voice question: it waits for the accompanying video to reach the
 * question's time window, shows the prompt, optionally plays prompt audio, then records and
 * evaluates the learner's speech, plays the recording back and reports a score. onAdd runs init,
 * which prepares an empty record file, copies the rule and wires record-view listeners, then
 * starts a 30 ms polling timer that sets STATE_START, starts the count down and posts message
 * 10010 to questionHandler. showQuestion picks a layout by modelType and goes through play() or
 * directly to startToEvaluate. End of speech, a speech error or count-down expiry all funnel into
 * reportAndFinish, which the hasFinished flag limits to one run. Media playback goes through the
 * shared MediaUtil player, so every path that plays audio replaces whatever was playing before.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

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
import com.ixtavan.commonview.voicerecord.OnRecordStateListener
import com.ixtavan.commonview.voicerecord.VoiceRecordStatus
import com.ixtavan.commonview.voicerecord.VoiceRecordView
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.databinding.QVoiceLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.manager.VoiceModelType
import com.ixtavan.syrabex.course.question.view.QBaseEvaluateQuestionView
import com.ixtavan.speech.SpeechConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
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

/**
 * Overrides the hooks of QBaseEvaluateQuestionView; the base class calls them to decide count
 * down, evaluation and display behaviour.
 */
class QLiveVoiceQuestionView : QBaseEvaluateQuestionView {
    /**
     * currentState values; showQuestion acts only on STATE_INIT and STATE_START, and nothing in
     * this class assigns STATE_READY.
     */
    companion object {
        const val TAG = "QLiveVoiceQuestionView"
        const val STATE_INIT = 0
        const val STATE_READY = 1
        const val STATE_START = 2

    }

    /**
     * All constructors only forward to the base view; setup happens later in createQuestionView
     * and onAdd.
     */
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

    /**
     * Set in createQuestionView, so that must run before init, showQuestion or any other method
     * that touches the views.
     */
    private lateinit var binding: QVoiceLayoutBinding

    /**
     * Polling timer created by startTimer; cancelTimer cancels it and sets it back to null.
     */
    private var timer: Timer? = null

    /**
     * One-shot guard for reportAndFinish, which can be reached from the count down, from playback
     * callbacks and from an empty recording.
     */
    @Volatile
    private var hasFinished = false

    /**
     * Written by the timer's coroutine and read by showQuestion to choose between the initial and
     * the started layout.
     */
    @Volatile
    private var currentState = STATE_INIT

    /**
     * Last video position read by the timer; -1 makes the question start at once, without any
     * window check.
     */
    @Volatile
    private var currentPosition = 0L

    /**
     * Replaced by rule.modelType in init; selects among the three layouts in showQuestion.
     */
    private var modelType = VoiceModelType.TYPE_BOARD_BG
    /**
     * Starts as a default RVoice and is replaced in init only when regulation is an RVoice.
     */
    private var rule = BaseRegulation.RVoice()

    /**
     * Prevents two evaluations from starting together; it is cleared whenever evaluation is
     * stopped, paused or interrupted by a click.
     */
    private val evaluating = AtomicBoolean(false)

    override fun getTAG(): String = javaClass.simpleName

    /**
     * Starts 100 ms before rule.timeStamp, matching the 100 ms tolerance that startTimer applies
     * around the window.
     */
    override fun getStartTime() = rule.timeStamp - 100

    /**
     * The question shows a visible count down but never evaluates automatically, never pre-shows
     * and never runs a second evaluation.
     */
    override fun needCountDown(): Boolean = true

    override fun needShowCountDownView(): Boolean = true

    override fun needAutoEvaluate(): Boolean = false

    override fun needPreShow(): Boolean = false

    override fun needEvaluateAgain(): Boolean = false

    /**
     * This question type takes nothing from hole-word scoring.
     */
    override fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>) {
    }

    override fun changeQuestionState(state: Int) {
        super.changeQuestionState(state)
    }

    /**
     * init and startTimer run on the main thread inside lifecycleScope; when lifecycleScope is
     * null, neither of them runs.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        lifecycleScope?.launch(Dispatchers.Main) {
            init()
            startTimer()
        }
    }

    /**
     * Count-down expiry sets selectErrorNumber to 2 and reports; if a result was already reported,
     * reportAndFinish returns without doing anything.
     */
    override fun finishCountDown() {
        XLog.d(getTAG(), "finishCountDown")
        selectErrorNumber = 2
        reportAndFinish()
    }

    /**
     * Inflated without a parent; the base class decides where the root view is attached.
     */
    override fun createQuestionView(): ViewGroup {
        binding = QVoiceLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Removes pending handler messages, including the 10010 messages that the timer and
     * clickAction post.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        questionHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Pausing drops the evaluating flag so evaluation can start again on resume, resets
     * hasAllReady only for small-voice questions, and stops playback.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        evaluating.set(false)

        if (rule.hasSmallVoice) {
            hasAllReady.set(0)
        }
        resetState()
    }

    /**
     * Stops the shared player, hides the record background and stops polling the video position.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        MediaUtil.releasePlayer()
        binding.readVoiceRecordViewBg.visibility = View.GONE
        cancelTimer()
    }

    override fun getType(): Int = 517

    /**
     * Deletes any earlier recording and creates a fresh file, so that the zero-length check in
     * handleEvaluateResult reflects only this attempt.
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
        // Creates the missing parent directories before createNewFile, which would otherwise fail.
        if (recordFile?.parentFile?.exists() == false) {
            recordFile?.parentFile?.mkdirs()
        }
        if (recordFile?.exists() == true) {
            recordFile?.delete()
        }
        recordFile?.createNewFile()
        (regulation as? BaseRegulation.RVoice)?.let {
            rule = it
        }
        XLog.d(getTAG(), "init : regulation : $rule")
        // When regulation is not an RVoice, this still reads the default rule's modelType.
        modelType = rule.modelType

        XLog.d(
            getTAG(),
            "init -> curCountDownTime=$curCountDownTime,quitDuringTime=${quitDuringTime}"
        )

        // A manual stop of the recording ends evaluation and clears the evaluating flag, so a
        // later startToEvaluate is not blocked.
        binding.readVoiceRecordView.setOnRecordStateListener(object : OnRecordStateListener {
            override fun backState(status: VoiceRecordStatus) {
                XLog.d(getTAG(), "backState : $status")
                when (status) {
                    VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL -> {
                        stopIseEvaluating()
                        evaluating.set(false)
                    }
                    else -> {}
                }
            }

        })

        binding.readVoiceRecordView.setOnCountDownListener(object :
            VoiceRecordView.OnCountDownListener {
            override fun countDownProgress(progress: Float) {
                // After three quarters of the recording count down, the view switches to
                // NOTIFY_RECORD once; the state check keeps later ticks from re-applying it.
                if (progress > 0.75f) {
                    if (binding.readVoiceRecordView.currentState != VoiceRecordStatus.STATUS_NOTIFY_RECORD) {
                        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_NOTIFY_RECORD)
                    }
                }
            }

            override fun countDownOver() {
            }

        })


    }

    /**
     * Only state 0 continues to showQuestion; every other result leaves the question hidden.
     */
    override fun requestPermissionFinished(state: Int) {
        XLog.d(getTAG(), "requestPermissionFinished : ${state} ${rule.needToReady}")
        when (state) {
            0 -> {
                showQuestion()
            }
        }
    }

    /**
     * Used when the question is re-shown while a recording is in progress: it stops evaluation,
     * resets the views, posts 10010 and restarts the count down with the remaining time.
     */
    override fun showQuestionWhenRecord() {
        super.showQuestionWhenRecord()
        stopIseEvaluating()
        evaluating.set(false)


        resetState()
        questionHandler?.sendEmptyMessage(10010)
        XLog.d(
            getTAG(),
            "showQuestionWhenRecord -> curCountDownTime = $curCountDownTime"
        )
        XLog.d(getTAG(), "showQuestionWhenRecord -> quitDuringTime = $quitDuringTime")
        // getCountDownTime is a suspend function, so it has to run inside a coroutine.
        lifecycleScope?.launch {
            startCountDown(getCountDownTime())
        }

    }

    override fun showQuestion() {
        // When the permission listener reports no RECORD_AUDIO permission, the method returns
        // before super.showQuestion; when there is no listener, it continues.
        if (DeviceUtils.needRequestPermission()) {
            qPermissionListener?.let {
                if (!it.requestPermissionForQuestion(
                        questionV3.qTypeId,
                        questionV3.questionId,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    XLog.d(getTAG(), "XIAOMI Channel don't have permission")
                    return
                }
            }
        }

        super.showQuestion()

        // score starts at 2 on every show; onErrorOfSpeech later sets it to 3.
        score = 2
        questionView?.isClickable = true

        if (rule.hasSmallVoice) {
            binding.readSmallVoiceView.visibility = View.VISIBLE
            binding.readSmallVoiceView.selectStyle(0)
        } else {
            binding.readSmallVoiceView.visibility = View.GONE
        }

        XLog.d(
            getTAG(),
            "showQuestion : currentState: $currentState modelType : $modelType" + "  isUserPause : $isUserPause"
        )
        // STATE_READY and any other value fall through and change nothing.
        when (currentState) {
            STATE_INIT -> {
                binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
            }
            STATE_START -> {
                isShowQuestion = true
                // Requires regulation to be an RVoice; the plain cast throws ClassCastException
                // otherwise.
                binding.readStemView.inputContent((regulation as BaseRegulation.RVoice).qText)
                binding.readStemView.updateContent(emptyList())

                // There are three layouts: NOBOARD_BG hides the stem and plays; NOBOARD_NOBG shows
                // a title, uses a transparent background and plays; any other type shows the board
                // with the stem image.
                if (modelType == VoiceModelType.TYPE_NOBOARD_BG) {
                    binding.readStemView.visibility = View.GONE
                    play()
                } else if (modelType == VoiceModelType.TYPE_NOBOARD_NOBG) {
                    binding.voiceTitleGroup.visibility = View.VISIBLE
                    binding.voiceTitleTv.text = (regulation as BaseRegulation.RVoice).qText
                    binding.readStemView.visibility = View.GONE
                    binding.readSmallVoiceView.selectStyle(0)
                    questionView?.setBackgroundColor(Color.TRANSPARENT)
                    play()
                } else {
                    // The root background comes from the default drawable, from a network image
                    // loaded by Glide, or from a local resource file.
                    if (rule.hasBackground) {
                        if (rule.hasDefaultBg) {
                            setQuestionBgRes(R.drawable.question_common_bg)
                        } else {
                            if (rule.isNetQImage) {
                                Glide.with(context).asDrawable()
                                    .load(rule.qImage).into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(
                                            resource: Drawable,
                                            transition: Transition<in Drawable>?
                                        ) {
                                            qListener?.setRootViewBg(resource)
                                        }

                                    })
                            } else {
                                // A missing file or an empty path leaves the root background
                                // unchanged.
                                ResourceManager.getResourceFile(rule.qImage)?.absolutePath?.takeIf { it.isNotEmpty() }
                                    ?.let {
                                        qListener?.setRootViewBg(
                                            FileUtils.getDrawableFromFilePath(
                                                context,
                                                it
                                            )
                                        )
                                    }
                            }
                        }
                    }

                    binding.readStemView.visibility = View.VISIBLE
                    // The stem image is centre-cropped with corners rounded by the dp_10
                    // dimension.
                    ResourceManager.getResourceFile(rule.qImage)?.let {
                        val options = RequestOptions.bitmapTransform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_10)
                                )
                            )
                        )
                        Glide.with(context)
                            .asBitmap().apply(options)
                            .load(it.absolutePath).into(binding.readStemView.stemImageView)
                    }
                    // On a first read that the user did not pause, the enter animation runs first
                    // and its end starts audio or evaluation; otherwise they start at once.
                    if (isFirstRead && !isUserPause) {
                        transferAnim(true, object : IAnimListener {
                            override fun onAnimStart() {}
                            override fun onAnimEnd() {
                                // With no prompt audio, evaluation starts directly for the
                                // remaining time; for example, totalDuration 15.0 and
                                // quitDuringTime 5.0 give 10.0.
                                if (rule.qAudio.isNullOrEmpty()) {
                                    startToEvaluate(
                                        rule.qAnswerText,
                                        rule.totalDuration - quitDuringTime
                                    )
                                } else {
                                    play()
                                }
                            }
                        })
                    } else {
                        if (rule.qAudio.isNullOrEmpty()) {
                            startToEvaluate(rule.qAnswerText, rule.totalDuration - quitDuringTime)
                        } else {
                            play()
                        }
                    }
                }
                // Cleared after branching, so the next show is treated as a normal one again.
                isUserPause = false

                // 重新变回老的通用背景
                setQuestionBgRes(R.drawable.question_common_bg)

                // Pass-through sessions also reset the host's root background to the common
                // drawable.
                if (sessionV3.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
                    qListener?.setRootViewBg(R.drawable.question_common_bg)
                }
            }

        }
    }

    /**
     * Prompt audio plays only when a path exists, qIsAudioPlayAuto is 1 and the resource file
     * resolves; otherwise the click handler is wired and evaluation starts immediately.
     */
    private fun play() {

        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
        val audioPath = rule.qAudio
        if (!audioPath.isNullOrEmpty() && rule.qIsAudioPlayAuto == 1) {
            ResourceManager.getResourceFile(audioPath)?.let {
                // A click disables the voice view until playback completes, which stops repeated
                // clicks from interrupting more than once.
                if (rule.hasBoard) {
                    binding.readStemView.playLottieVoice(null)
                    binding.readStemView.setLottieClickListener {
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
                MediaUtil.playMp3(it.absolutePath, 0)
                // Set after playMp3 on the shared player; completion re-enables the voice views
                // and starts recording evaluation.
                MediaUtil.mediaPlayer?.setOnCompletionListener {
                    XLog.d(
                        getTAG(),
                        "audio play finished  $isUserPause"
                    )
                    binding.readSmallVoiceView.isEnabled = true
                    binding.readStemView.getLottieVoiceView().isEnabled = true
                    startToEvaluate(rule.qAnswerText, rule.totalDuration - quitDuringTime)
                }

                // Returning false makes Android's MediaPlayer call the completion listener, so a
                // playback error still leads into evaluation.
                MediaUtil.mediaPlayer?.setOnErrorListener { _, _, _ ->
                    false
                }

                // Skips the immediate-evaluation path below, because evaluation now starts from
                // the completion listener.
                return
            }
            // The resource lookup failed, so control falls through and evaluation starts without
            // prompt audio.
            XLog.d(getTAG(), "play audioPath null null")
        }

        binding.readSmallVoiceView.isEnabled = true
        binding.readStemView.getLottieVoiceView().isEnabled = true
        XLog.d(getTAG(), "play")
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
        startToEvaluate(rule.qAnswerText, rule.totalDuration - quitDuringTime)
    }

    /**
     * Stops the prompt animations, shows the record background for qTypeId 104, guards against a
     * double start, then starts evaluation and switches the record view to RECORDING.
     */
    private fun startToEvaluate(content: String, during: Double) {
        if (binding.readStemView.visibility == View.VISIBLE) {
            binding.readStemView.stopLottieVoice()
        }

        if (binding.readSmallVoiceView.visibility == View.VISIBLE) {
            binding.readSmallVoiceView.canncelAnim()
            binding.readSmallVoiceView.alpha = 1f
        }

        if (regulation?.qTypeId == 104) {
            binding.readVoiceRecordViewBg.visibility = View.VISIBLE
        }

        // compareAndSet succeeds when the flag is false. When the flag is already true, the method
        // returns only if the base class also reports that it is evaluating; if the base class is
        // not evaluating, evaluation restarts.
        if (!evaluating.compareAndSet(false, true) && isEvaluating()) {
            XLog.d(getTAG(), "already evaluate")
            return
        }
        // Without a record file, no evaluation starts and the view stays as it is.
        recordFile?.let {
            XLog.d(
                getTAG(),
                "startToEvaluate content" + content + "  during: " + during
            )
            startEvaluateAudio(content, during, it, true, rule.qEvalLang)
            // The count down is the remaining duration truncated to Int, so 9.7 becomes 9.
            binding.readVoiceRecordView.updateViewState(
                VoiceRecordStatus.STATUS_RECORDING,
                (rule.totalDuration - quitDuringTime).toInt(),
                rule.videoState == 1
            )
        }
    }

    /**
     * Ignored while the learner's recording plays back (isPlaySelf). Otherwise it sets
     * isUserPause, which makes onEndOfSpeech skip result handling, and then restarts the question
     * through message 10010.
     */
    private fun clickAction() {
        XLog.d(getTAG(), "clickAction")
        if (!isPlaySelf) {
            isUserPause = true

            stopIseEvaluating()
            evaluating.set(false)
            resetState()
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    /**
     * Releases the shared player and returns the record view to its initial state.
     */
    private fun resetState() {
        MediaUtil.releasePlayer()
        binding.readVoiceRecordView.updateViewState(
            VoiceRecordStatus.STATUS_INIT
        )
    }

    /**
     * The enter animation is skipped when needToPlayEnterAnim is false, with the listener called
     * directly. The exit animation targets whichever of title or stem is visible and shrinks the
     * record view. With no questionView, the listener is called at once.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        if (enter && !needToPlayEnterAnim()) {
            listener?.onAnimEnd()
            return
        }
        questionView?.let {
            if (enter) {
                AnimUtil.enterFromTop(it, listener)
            } else {
                if (binding.voiceTitleGroup.visibility == View.VISIBLE) {
                    AnimUtil.leaveFromTop(binding.voiceTitleGroup, listener)
                } else if (binding.readStemView.visibility == View.VISIBLE) {
                    AnimUtil.leaveFromTop(binding.readStemView, listener)
                }

                AnimUtil.scaleView(binding.readVoiceRecordView, 1f, 0f)
            }
        } ?: listener?.onAnimEnd()
    }

    /**
     * hasCalledEndSpeech, checked under the lock, lets only the first call continue. A user pause
     * suppresses the result; small-voice or background questions play the recording back, and all
     * other questions go straight to checkResult.
     */
    @Synchronized
    override fun onEndOfSpeech() {
        XLog.d(
            getTAG(),
            "onEndOfSpeech  isUserPause : $isUserPause" + " hasCalledEndSpeech : $hasCalledEndSpeech" + "  this:$this"
        )
        if (hasCalledEndSpeech) {
            return
        }
        hasCalledEndSpeech = true

        if (isUserPause) {
            return
        }

        if (rule.hasSmallVoice || rule.hasBackground) {
            handleEvaluateResult(true)
        } else {
            checkResult()
        }
    }

    /**
     * A speech error records score 3, total 100 and overall 0, then goes through checkResult.
     */
    override fun onErrorOfSpeech() {
        XLog.d(getTAG(), "onErrorOfSpeech  isUserPause : $isUserPause")
        score = 3
        totalScore = 100
        overallScore = 0
        checkResult()
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        XLog.d(getTAG(), "onVolumeChanged $volume")
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
    }

    /**
     * isPlaySelf blocks clickAction while the learner's recording plays. A zero-length file means
     * nothing was recorded, so the method reports at once; otherwise playback shows its progress
     * and reports when it finishes or fails.
     */
    override fun handleEvaluateResult(needShowEffectAnim: Boolean) {
        XLog.d(getTAG(), "handleEvaluateResult needShowEffect : $needShowEffectAnim")
        isPlaySelf = true
        if (recordFile?.length() == 0L) {
            //录音文件为空，说明录音并没有成功。
            XLog.d(
                getTAG(),
                "record file size is 0!!! please check your device's mic!!!"
            )

            isPlaySelf = false
            reportAndFinish()
            return
        }

        MediaUtil.playMp3(recordFile?.absolutePath ?: "", 0)
        MediaUtil.mediaPlayer?.setOnPreparedListener {
            XLog.d(getTAG(), "audio during ${it.duration}" + "  skip : " + rule.skip)
            // A skip value of 1 selects the state in which the learner can skip playback; any
            // other value does not allow skipping.
            binding.readVoiceRecordView.updateViewState(
                if (rule.skip == 1) VoiceRecordStatus.STATUS_PLAY_JUMP else VoiceRecordStatus.STATUS_PLAY_NO_JUMP,
                it.duration
            )
        }

        MediaUtil.mediaPlayer?.setOnCompletionListener {
            XLog.d(getTAG(), "play self audio finish")
            isPlaySelf = false
            reportAndFinish()
        }

        MediaUtil.mediaPlayer?.setOnErrorListener { _, _, _ ->
            XLog.d(getTAG(), "play self audio error")
            isPlaySelf = false
            reportAndFinish()

            // Returning true marks the error as handled, so Android does not also call the
            // completion listener.
            return@setOnErrorListener true
        }
    }

    /**
     * Runs at most once: it cancels the count down and hands the overall score, recording path,
     * requestId, total score and the elapsed time divided by 1000 to the listener.
     */
    private fun reportAndFinish() {
        XLog.d(getTAG(), "reportAndFinish $hasFinished")
        if (hasFinished) {
            return
        }
        hasFinished = true
        cancelCountDown(true)
        qListener?.showMagicStoneLottie(
            0,
            overallScore.toString(),
            recordFile?.absolutePath ?: "",
            requestId,
            totalScore,
            (endQuestionTime - startQuestionTime) / 1000,
            true
        )
    }

    /**
     * 取消计时器
     */
    private fun cancelTimer() {
        XLog.d(
            getTAG(),
            "cancelTimer() called"
        )
        // Setting timer to null lets startTimer's own cancelTimer call find nothing left to
        // cancel.
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Ticks every 30 ms from the moment it is started. Each tick reads the video position on the
     * main thread inside a coroutine. TimerTask.cancel returns true only on the first call, so
     * only the first coroutine that meets a start condition goes on to start the question, even
     * when several coroutines overlap.
     */
    override fun startTimer() {
        XLog.d(
            getTAG(),
            "startTimer() called"
        )
        cancelTimer()

        timer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    lifecycleScope?.launch {
                        withContext(Dispatchers.Main) {
                            currentPosition = videoListener?.getCurrentPosition() ?: 0
                        }
                        // Position -1 starts the question without starting a count down here.
                        if (currentPosition == -1L) {
                            if (!cancel()) return@launch
                            currentState = STATE_START
                            questionHandler?.sendEmptyMessage(10010)
                        } else {
                            // A window applies only when timeStamp is positive and below
                            // stopTimeStamp. For example, timeStamp 5000 and stop 15000 trigger on
                            // positions 4901 through 15099.
                            if (rule.timeStamp in 1 until rule.stopTimeStamp) {
                                if (currentPosition > rule.timeStamp.toInt() - 100 && currentPosition < rule.stopTimeStamp.toInt() + 100) {
                                    XLog.d(
                                        getTAG(),
                                        "will to show question $currentPosition ruleTime:${rule.timeStamp}"
                                    )
                                    if (!cancel()) return@launch
                                    currentState = STATE_START
                                    startCountDown(getCountDownTime())
                                    questionHandler?.sendEmptyMessage(10010)
                                }
                            } else {
                                XLog.d(getTAG(), "start timer delay 0")
                                if (!cancel()) return@launch
                                currentState = STATE_START
                                startCountDown(getCountDownTime())
                                questionHandler?.sendEmptyMessage(10010)
                            }
                        }
                    }
                }

            }, 0, 30)
        }
    }

    /**
     * Once the video has passed timeStamp, the count down is the time left until stop; otherwise
     * it is the whole window. For example, timeStamp 5000 and stop 15000 with the video at 8000
     * give 7000, and with the video at 3000 give 10000. A timeStamp of 0 gives 10000.
     */
    suspend fun getCountDownTime(): Long {
        val currentVideo = videoListener?.getCurrentPosition() ?: 0L
        XLog.d(
            getTAG(),
            ("rule.timeStamp  " + rule.timeStamp) + (" rule.stopTimeStamp: ${rule.stopTimeStamp} ") + ("currentVideo : " + currentVideo)
        )
        val countDownTime = if (rule.timeStamp < currentVideo) {
            if (rule.timeStamp != 0L) {
                rule.stopTimeStamp - currentVideo
            } else {
                10 * 1000L
            }
        } else {
            if (rule.timeStamp != 0L) {
                rule.stopTimeStamp - rule.timeStamp
            } else {
                10 * 1000L
            }
        }
        return countDownTime
    }

}

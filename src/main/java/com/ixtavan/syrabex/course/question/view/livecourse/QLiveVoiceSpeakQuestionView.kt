/*
 * Runs a live-course read-aloud question timed against a playing video. After being added, it
 * prepares an empty recording file, copies its settings from the regulation and starts a 30 ms
 * poller that watches the video position. When that position reaches the configured timestamp, the
 * poller moves a ready/start state forward, starts the countdown and posts message 10010 to
 * questionHandler; showQuestion in turn branches on that state. In the start state the prompt
 * audio may play first, then the learner's speech is recorded and evaluated, the recording may be
 * played back, and reportAndFinish hands the score to qListener once. The flags evaluating,
 * hasCalledEndSpeech, isPlaySelf and hasFinished keep overlapping callbacks from repeating these
 * steps.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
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
 * Callbacks from the recorder view, the speech evaluator, MediaUtil's player and a java.util.Timer
 * thread all touch the same fields, which is why several of them are volatile or atomic and two
 * methods are synchronized.
 */
class QLiveVoiceSpeakQuestionView : QBaseEvaluateQuestionView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    companion object {
        const val TAG = "QLiveVoiceSpeakView"
        // With needToReady, STATE_INIT and STATE_READY both wait for readyTimeStamp, and only
        // STATE_START waits for startTimeStamp and shows the stem; checkTimeState holds the
        // transitions.
        const val STATE_INIT = 0
        const val STATE_READY = 1
        const val STATE_START = 2
        // Default countdown length, used by getCountDownTime whenever rule.timeStamp is 0.
        const val COUNT_DOWN_TIME = 10 * 1000L
    }

    private lateinit var binding: QVoiceLayoutBinding

    /**
     * Changed by checkTimeState and by the timer's -1 position case; volatile because the timer
     * coroutine and UI callbacks both read and write it.
     */
    @Volatile
    private var currentState = STATE_INIT

    /**
     * Last video position sampled by the timer, in the same units as the rule timestamps; -1 is
     * treated as a signal to start the question at once.
     */
    @Volatile
    private var currentPosition = 0L
    /**
     * Only one timer is kept, since startTimer cancels the previous one before creating another,
     * and releaseQuestion cancels it.
     */
    private var timer: Timer? = null
    /**
     * Holds this default until init copies rule.modelType; it selects how showQuestion lays out
     * the start state.
     */
    private var modelType: VoiceModelType = VoiceModelType.TYPE_BOARD_BG
    override fun getTAG(): String {
        return javaClass.simpleName
    }

    override fun getType(): Int {
        return 518
    }

    override fun needCountDown(): Boolean {
        return true
    }

    override fun needShowCountDownView(): Boolean {
        return true
    }

    override fun needAutoEvaluate(): Boolean {
        return false
    }

    override fun createQuestionView(): ViewGroup {
        binding = QVoiceLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Holds empty defaults until init replaces it with the regulation cast to RVoice; if the
     * regulation is of another type, the defaults stay.
     */
    protected var rule: BaseRegulation.RVoice = BaseRegulation.RVoice()

    /**
     * When the countdown runs out, the question ends with selectErrorNumber set to 2 before
     * reporting.
     */
    override fun finishCountDown() {
        XLog.d(getTAG(), "finishCountDown")
        selectErrorNumber = 2
        reportAndFinish()

    }

    /**
     * Set while a recording session is being started; startToEvaluate uses compareAndSet on it so
     * that two triggers do not start two sessions, and each stop path clears it.
     */
    val evaluating = AtomicBoolean(false)
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Drops pending handler messages, such as the 10010 posted by the timer, so they are not
        // handled after the activity is gone.
        questionHandler?.removeCallbacksAndMessages(null)
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Pausing abandons the current attempt: the flag is cleared and the player and recorder
        // view are reset, and hasAllReady is zeroed only for small-voice layouts.
        evaluating.set(false)
        if (rule.hasSmallVoice) {
            hasAllReady.set(0)
        }
        resetState()
    }

    /**
     * Mirrors the start-time choice in startTimer: with needToReady, INIT and READY use
     * readyTimeStamp and START uses startTimeStamp; otherwise timeStamp is used.
     */
    override fun getStartTime(): Long {
        return if (rule.needToReady)
            if (currentState == STATE_READY || currentState == STATE_INIT) rule.readyTimeStamp else rule.startTimeStamp
        else
            rule.timeStamp
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // The timer must be cancelled here because its thread keeps polling every 30 ms until
        // cancelled.
        MediaUtil.releasePlayer()
        cancelTimer()
    }

    private suspend fun init() {
        // The recording path is derived from the question order, type id and question id, so each
        // question writes its own file.
        recordFile = File(
            SpeechConstants.getRecordFilePath(),
            SpeechConstants.getRecordFileNameByQuestionV3(questionV3.questionOrder, questionV3.qTypeId, questionV3.questionId)
        )
        //防止recordFile为null
        recordFile?.parentFile?.let{
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        // An old file is deleted and an empty one is created, so a leftover recording is never
        // played back and handleEvaluateResult can detect an empty recording by its length of 0.
        recordFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }
        recordFile?.createNewFile()
        (regulation as? BaseRegulation.RVoice)?.let {
            rule = it
        }
        XLog.d(getTAG(), "init : regulation : $rule")
        modelType = rule.modelType
        // Countdown budget for this attempt, less the time already spent away; getCountDownTime
        // chooses the base value.
        curCountDownTime = getCountDownTime() - quitDuringTime

        // Ending the recording by hand stops evaluation and clears the flag, so a later
        // startToEvaluate can begin a new session.
        binding.readVoiceRecordView.setOnRecordStateListener(object : OnRecordStateListener {
            override fun backState(status: VoiceRecordStatus) {
                XLog.d(getTAG(), "backState : $status")
                if (status == VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL) {
                    stopIseEvaluating()
                    evaluating.set(false)
                }
            }
        })
        binding.readVoiceRecordView.setOnReplayJumpListener(object : VoiceRecordView.OnReplayJumpListener {
            // Skipping stops playback of the learner's recording and finishes the question.
            override fun jumpVoiceReplay() {
                XLog.d(getTAG(), "jumpVoiceReplay")
                evaluating.set(false)
                resetState()
                isPlaySelf = false
                reportAndFinish()
            }
        })

        // Once the countdown passes three quarters, the recorder view switches to its notify
        // state; the state check stops it from being updated again on every later tick.
        binding.readVoiceRecordView.setOnCountDownListener(object : VoiceRecordView.OnCountDownListener {
            override fun countDownProgress(progress: Float) {
                if (progress > 0.75) {
                    if (binding.readVoiceRecordView.currentState != VoiceRecordStatus.STATUS_NOTIFY_RECORD) {
                        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_NOTIFY_RECORD)
                    }
                }
            }

            override fun countDownOver() {
            }
        })
    }


    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(getTAG(), "onAdd $qPosition $sPosition $delayTime")
        // init must finish before the timer starts, since the timer reads rule; running both in
        // one coroutine on the main dispatcher keeps that order.
        lifecycleScope?.launch(Dispatchers.Main) {
            init()
            startTimer()
        }
    }

    override fun requestPermissionFinished(state: Int) {
        XLog.d(getTAG(), "requestPermissionFinished : $state ${rule.needToReady}")
        // Only state 0 continues; with needToReady the video is started again before the question
        // is shown.
        if (state == 0) {
            if (rule.needToReady) {
                videoListener?.startPlay()
            }
            showQuestion()
        }
    }

    override fun showQuestionWhenRecord() {
        super.showQuestionWhenRecord()
        // Stops any session and resets the recorder, then posts 10010 and restarts the countdown
        // from curCountDownTime less quitDuringTime.
        stopIseEvaluating()
        evaluating.set(false)
        resetState()
        questionHandler?.sendEmptyMessage(10010)
        startCountDown(curCountDownTime - quitDuringTime)
    }

    override fun showQuestion() {
        // When a permission request is needed and the listener reports no permission, the video is
        // stopped and nothing is shown; a null listener lets the question go on, since the
        // comparison is with false.
        if (DeviceUtils.needRequestPermission()) {
            //小米渠道需要申请权限
            if (qPermissionListener?.requestPermissionForQuestion(questionV3.qTypeId, questionV3.questionId, "android.permission.RECORD_AUDIO") == false) {
                XLog.d(getTAG(), "XIAOMI Channel don't have permission")
                //没有权限要暂停视频
                videoListener?.stopPlay()
                return
            }
        }
        super.showQuestion()
        score = 2
        questionView?.isClickable = true
        if (rule.hasSmallVoice) {
            binding.readSmallVoiceView.isVisible = true
            binding.readSmallVoiceView.selectStyle(0)
        } else {
            binding.readSmallVoiceView.isVisible = false
        }
        XLog.d(getTAG(), "showQuestion : currentState: $currentState modelType : $modelType  isUserPause : $isUserPause")
        // INIT only resets the recorder view, READY hides the stem and restarts the timer to wait
        // for the next timestamp, and START shows the question and begins audio or evaluation.
        when (currentState) {
            STATE_INIT -> {
                binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
            }
            STATE_READY -> {
                binding.readStemView.isVisible = false
                questionView?.setBackgroundColor(Color.TRANSPARENT)
                binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
                if (rule.hasSmallVoice) {
                    binding.readSmallVoiceView.alpha = 0.6f
                }
                // Called before startTimer so that, for example, READY with a nonzero
                // startTimeStamp becomes START and the restarted timer then waits on
                // startTimeStamp instead of readyTimeStamp.
                checkTimeState()
                startTimer()
            }
            STATE_START -> {
                isShowQuestion = true
                if (rule.videoState == 1) {
                    // 停止视频
                    videoListener?.stopPlay()
                }
                binding.readStemView.inputContent((regulation as BaseRegulation.RVoice).qText)
                binding.readStemView.updateContent(emptyList())
                // Both no-board models hide the stem and go straight to play; the one without a
                // background also makes the question view transparent.
                if (modelType == VoiceModelType.TYPE_NOBOARD_BG) { //三无三有
                    binding.readStemView.isVisible = false
                    play()
                } else if (modelType == VoiceModelType.TYPE_NOBOARD_NOBG) { //三无两有
                    binding.readStemView.isVisible = false
                    questionView?.setBackgroundColor(Color.TRANSPARENT)
                    play()

                } else {
                    // Background order is the default drawable if hasDefaultBg; otherwise qImage
                    // is loaded over the network with Glide or read from a local resource file,
                    // then set on the root view through qListener.
                    if (rule.hasBackground) {
                        if (rule.hasDefaultBg) {
                            setQuestionBgRes(R.drawable.question_common_bg)
                        } else {
                            if (rule.isNetQImage) {
                                Glide.with(context).asDrawable().load(rule.qImage).into(object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?
                                    ) {
                                        qListener?.setRootViewBg(resource)
                                    }
                                })
                            } else {
                                val resourceFile = ResourceManager.getResourceFile(rule.qImage)
                                val path = resourceFile?.absolutePath
                                if (!path.isNullOrEmpty()) {
                                    qListener?.setRootViewBg(FileUtils.getDrawableFromFilePath(context, path))
                                }
                            }
                        }
                    }
                    binding.readStemView.isVisible = true
                    // The same qImage is shown inside the stem, cropped to fill and given 10 dp
                    // rounded corners; if no local resource file exists for it, the stem image is
                    // left as it is.
                    val resourceFile = ResourceManager.getResourceFile(rule.qImage)
                    if (resourceFile != null) {
                        val options = RequestOptions.bitmapTransform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_10))
                            )
                        )
                        val requestBuilder = Glide.with(context)
                            .asBitmap()
                            .apply(options)
                            .load(resourceFile.absolutePath)
                        requestBuilder.into(binding.readStemView.stemImageView)
                    }
                    // The enter animation runs only on the first read and not after a user pause;
                    // either way, without prompt audio the evaluation starts directly, and
                    // otherwise play() decides.
                    if (isFirstRead && !isUserPause) {
                        transferAnim(true, object : IAnimListener {
                            override fun onAnimStart() {
                            }

                            override fun onAnimEnd() {
                                val qAudio = rule.qAudio
                                if (qAudio.isNullOrEmpty()) {
                                    startToEvaluate(if (rule.evaluateState == 1) rule.qAnswerText else rule.qText, rule.totalDuration - quitDuringTime)
                                } else {
                                    play()
                                }
                            }
                        })
                    } else {
                        val qAudio = rule.qAudio
                        if (qAudio.isNullOrEmpty()) {
                            startToEvaluate(if (rule.evaluateState == 1) rule.qAnswerText else rule.qText, rule.totalDuration - quitDuringTime)
                        } else {
                            play()
                        }
                    }
                }
                // Cleared only after the branch above has read it, so the pause affects just this
                // one showQuestion.
                isUserPause = false
                setQuestionBgRes(R.drawable.question_common_bg)
                // Pass-through sessions also get the common background on the root view.
                if (sessionV3.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
                    qListener?.setRootViewBg(R.drawable.question_common_bg)
                }
            }
        }
    }

    /**
     * Plays the prompt audio and begins evaluation when it completes; if there is no audio,
     * qIsAudioPlayAuto is not 1 or the file is missing, it wires the same click handlers and
     * starts evaluation at once.
     */
    private fun play() {
        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
        val qAudio = rule.qAudio
        if (qAudio.isNotEmpty()) {
            //有音频，播放音频
            if (rule.qIsAudioPlayAuto == 1) { //需要播放音频
                val resourceFile = ResourceManager.getResourceFile(qAudio)
                if (resourceFile != null) {
                    // With a board, the stem's lottie icon animates; otherwise the small voice
                    // icon does, if present. Tapping either icon disables it and calls clickAction
                    // to interrupt.
                    if (rule.hasBoard) {
                        binding.readStemView.playLottieVoice(null)
                        binding.readStemView.setLottieClickListener {
                            binding.readStemView.getLottieVoiceView().isEnabled = false
                            clickAction()
                        }
                    } else {
                        if (rule.hasSmallVoice) {
                            binding.readSmallVoiceView.alpha = 1f
                            binding.readSmallVoiceView.startToPlay(null)
                            binding.readSmallVoiceView.setOnClickListener {
                                binding.readSmallVoiceView.isEnabled = false
                                clickAction()
                            }
                        }
                    }
                    MediaUtil.playMp3(resourceFile.absolutePath, 0)
                    // The completion listener re-enables both icons and starts evaluation with the
                    // answer text when evaluateState is 1, else with the question text.
                    MediaUtil.mediaPlayer?.setOnCompletionListener {
                        XLog.d(getTAG(), "audio play finished  $isUserPause")
                        binding.readSmallVoiceView.isEnabled = true
                        binding.readStemView.getLottieVoiceView().isEnabled = true
                        startToEvaluate(if (rule.evaluateState == 1) rule.qAnswerText else rule.qText, rule.totalDuration - quitDuringTime)
                    }
                    // Returning here keeps evaluation from starting before the prompt audio ends.
                    return
                } else {
                    XLog.d(getTAG(), "play audioPath null null")
                }
            }
        }
        binding.readSmallVoiceView.isEnabled = true
        binding.readStemView.getLottieVoiceView().isEnabled = true
        XLog.d(getTAG(), "play")
        if (rule.hasBoard) {
            binding.readStemView.setLottieClickListener {
                binding.readStemView.getLottieVoiceView().isEnabled = false
                clickAction()
            }
        } else {
            if (rule.hasSmallVoice) {
                binding.readSmallVoiceView.setOnClickListener {
                    binding.readSmallVoiceView.isEnabled = false
                    clickAction()
                }
            }
        }
        startToEvaluate(if (rule.evaluateState == 1) rule.qAnswerText else rule.qText, rule.totalDuration - quitDuringTime)
    }

    /**
     * Stops the voice animations, then starts one recording session of the given length for the
     * text in rule.qEvalLang, and shows the recorder view as recording for the same length
     * truncated to Int; for example, totalDuration 8000.0 with quitDuringTime 500 gives 7500.
     */
    private fun startToEvaluate(content: String?, during: Double) {
        if (binding.readStemView.isVisible) {
            binding.readStemView.stopLottieVoice()
        }
        if (binding.readSmallVoiceView.isVisible) {
            binding.readSmallVoiceView.canncelAnim()
            binding.readSmallVoiceView.alpha = 1f
        }
        // Returns only when evaluating was already true and isEvaluating() still reports a
        // session; if the flag was left true but no session runs, a new one is started anyway.
        if (!evaluating.compareAndSet(false, true) && isEvaluating()) {
            XLog.d(getTAG(), "already evaluate")
            return
        }
        // Nothing is started when recordFile is null.
        recordFile?.let {
            XLog.d(getTAG(), "startToEvaluate content" + content + "  during: " + during)
            startEvaluateAudio(content ?: "", during, it, true, rule.qEvalLang)
            binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_RECORDING, (rule.totalDuration - quitDuringTime).toInt(), rule.videoState == 1)
        }
    }

    /**
     * Taps during prompt audio or recording cancel the attempt and post 10010 again; taps while
     * the learner's own recording plays back (isPlaySelf) are ignored.
     */
    private fun clickAction() {
        XLog.d(getTAG(), "clickAction")
        //点击之后，需要中断播放
        if (!isPlaySelf) {
            isUserPause = true
            stopIseEvaluating()
            evaluating.set(false)
            resetState()
            questionHandler?.sendEmptyMessage(10010)
        }

    }

    /**
     * Releases MediaUtil's shared player, which ends prompt audio or playback, and returns the
     * recorder view to its initial state.
     */
    private fun resetState() {
        MediaUtil.releasePlayer()
        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
    }

    /**
     * Entering slides the whole question view in from the top; leaving slides out the title group
     * if visible, else the stem, and shrinks the recorder view; with no question view the listener
     * is called at once.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        if (enter && !needToPlayEnterAnim()) {
            listener?.onAnimEnd()
            return
        }
        if (enter) {
            val view = questionView
            if (view == null) {
                listener?.onAnimEnd()
            } else {
                AnimUtil.enterFromTop(view, listener)
            }
        } else {
            val view = questionView
            if (view == null) {
                listener?.onAnimEnd()
            } else {
                if (binding.voiceTitleGroup.isVisible) {
                    AnimUtil.leaveFromTop(binding.voiceTitleGroup, listener)
                } else if (binding.readStemView.isVisible) {
                    AnimUtil.leaveFromTop(binding.readStemView, listener)
                }
                AnimUtil.scaleView(binding.readVoiceRecordView, 1f, 0f)
            }
        }
    }


    /**
     * Synchronized together with the one-shot hasCalledEndSpeech flag, so the end of speech is
     * handled once even if reported repeatedly; the flag is set before the user-pause check, so a
     * paused attempt also consumes it.
     */
    @Synchronized
    override fun onEndOfSpeech() {
        XLog.d(getTAG(), "onEndOfSpeech  isUserPause : $isUserPause hasCalledEndSpeech : $hasCalledEndSpeech  this:$this")
        if (hasCalledEndSpeech) {
            return
        }
        hasCalledEndSpeech = true
        if (isUserPause) {
            return
        }
        // Layouts with a small voice icon or a background play the recording back first; the
        // others go straight to checkResult.
        if (rule.hasSmallVoice || rule.hasBackground) {
            handleEvaluateResult(true)
        } else {
            checkResult()
        }
    }

    override fun onErrorOfSpeech() {
        XLog.d(getTAG(), "onErrorOfSpeech  isUserPause : $isUserPause")
        // An evaluator error records score 3 and overallScore 0 out of a totalScore of 100 before
        // checkResult.
        score = 3
        totalScore = 100
        overallScore = 0
        checkResult()
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        XLog.d(getTAG(), "onVolumeChanged $volume")
    }

    /**
     * Restarts polling of the video position after the exit animation.
     */
    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        startTimer()
    }

    /**
     * With needToReady, START stays START, READY becomes START only if startTimeStamp is nonzero,
     * and INIT, or READY with a zero startTimeStamp, becomes READY; without needToReady it goes
     * straight to START. So the first timer hit turns INIT into READY and the next turns READY
     * into START.
     */
    @Synchronized
    private fun checkTimeState() {
        if (rule.needToReady) {
            if (currentState == STATE_START) {
                XLog.d(getTAG(), "CurrentState : $currentState return")
                return
            }
            currentState = if (currentState == STATE_READY && rule.startTimeStamp != 0L) {
                STATE_START
            } else {
                STATE_READY
            }
        } else {
            currentState = STATE_START
        }

        XLog.d(getTAG(), "CurrentState : $currentState")
    }

    override fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>) {

    }

    /**
     * Plays the learner's recording back before finishing; isPlaySelf makes clickAction ignore
     * taps meanwhile, and completion, error or an empty file all end in reportAndFinish.
     */
    override fun handleEvaluateResult(needShowEffectAnim: Boolean) {
        XLog.d(getTAG(), "handleEvaluateResult needShowEffect : $needShowEffectAnim")
        isPlaySelf = true
        if (recordFile?.length() == 0L) {
            //录音文件大小为0
            XLog.d(getTAG(), "record file size is 0!!! please check your device's mic!!!")
            isPlaySelf = false
            reportAndFinish()
            return
        }
        MediaUtil.playMp3(recordFile?.absolutePath ?: "", 0)
        // Once the player is prepared, the recorder view shows playback for its duration, with a
        // skip option when rule.skip is 1.
        MediaUtil.mediaPlayer?.setOnPreparedListener {
            XLog.d(getTAG(), "audio during " + it.duration + "  skip : ${rule.skip}")
            binding.readVoiceRecordView.updateViewState(if (rule.skip == 1) VoiceRecordStatus.STATUS_PLAY_JUMP else VoiceRecordStatus.STATUS_PLAY_NO_JUMP, it.duration)
        }
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            XLog.d(getTAG(), "play self audio finish")
            isPlaySelf = false
            reportAndFinish()
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        MediaUtil.mediaPlayer?.setOnErrorListener { _, _, _ ->
            XLog.d(getTAG(), "play self audio error")
            isPlaySelf = false
            reportAndFinish()
            true
        }
    }
    /**
     * Guards reportAndFinish so the score is reported once, although countdown end, skip, playback
     * completion and playback error can all call it.
     */
    @Volatile
    private var hasFinished = false
    private fun reportAndFinish() {
        XLog.d(getTAG(), "reportAndFinish $hasFinished")
        if (hasFinished) {
            return
        }
        hasFinished = true
        // Stops the countdown, then reports overallScore as text, the recording path, requestId,
        // totalScore and the elapsed time by integer division by 1000, so a difference of 12500
        // gives 12.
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

    private fun cancelTimer() {
        XLog.d(getTAG(), "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    /**
     * Polls the video position every 30 ms from time 0 on a Timer thread; each tick launches a
     * coroutine that reads the position on the main dispatcher and decides whether the question
     * should start.
     */
    override fun startTimer() {
        XLog.d(getTAG(), "startTimer() called")
        cancelTimer()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                val task = this
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main){
                        currentPosition = videoListener?.getCurrentPosition() ?: 0
                    }
                    currentPosition = videoListener?.getCurrentPosition() ?: 0
                    // A position of -1 moves straight to START and posts 10010 without starting a
                    // countdown here.
                    if (currentPosition == -1L) {
                        // TimerTask.cancel returns true only on its first call, so when several
                        // tick coroutines reach this point only one goes on.
                        if (!task.cancel()) return@launch
                        currentState = STATE_START
                        questionHandler?.sendEmptyMessage(10010)
                        return@launch
                    }
                    val startTime = if (rule.needToReady) {
                        if (currentState == STATE_READY || currentState == STATE_INIT) //初始也走这个
                            rule.readyTimeStamp
                        else
                            rule.startTimeStamp
                    } else {
                        rule.timeStamp
                    }
                    // A zero start time means no timestamp is set, so the question starts on the
                    // first tick: the state advances, the countdown begins and 10010 is posted.
                    if (startTime == 0L) { //timestamp 为0判断，不显示，倒计时显示
                        XLog.d(getTAG(), "start timer delay 0")
                        if (!task.cancel()) return@launch
                        checkTimeState()
                        startCountDown(getCountDownTime() - quitDuringTime)
                        questionHandler?.sendEmptyMessage(10010)
                        return@launch
                    }
                    // Fires only inside a window of 200 after startTime; with 30 ms ticks several
                    // ticks can land in it, and the cancel check keeps just one. For example,
                    // startTime 60000 matches positions 60000 to 60199.
                    if (currentPosition >= startTime.toInt() && currentPosition < startTime.toInt() + 200) {
                        XLog.d(getTAG(), "will to show question")
                        if (!task.cancel()) return@launch
                        checkTimeState()
                        // The video is stopped only when entering START with videoState 1, so the
                        // READY stage keeps the video playing.
                        if (currentState == STATE_START && rule.videoState == 1) { // 停止视频
                            videoListener?.stopPlay()
                        }
                        startCountDown(getCountDownTime() - quitDuringTime)
                        questionHandler?.sendEmptyMessage(10010)
                    }
                }
             }
        }, 0, 30)
    }
    /**
     * Returns 10000 when rule.timeStamp is 0; otherwise it returns stopTimeStamp less timeStamp,
     * or less the current video position once the video is past timeStamp. For example, with
     * timeStamp 60000 and stopTimeStamp 75000, position 50000 gives 15000 and position 62000 gives
     * 13000.
     */
    suspend fun getCountDownTime(): Long {
        var time = COUNT_DOWN_TIME
        val currentVideo = videoListener?.getCurrentPosition() ?: 0
        XLog.d(getTAG(), "rule.timeStamp  ${rule.timeStamp} rule.stopTimeStamp: ${rule.stopTimeStamp} currentVideo : $currentVideo")
        if (rule.timeStamp < currentVideo) { //倒计时不足10秒
            time = if (rule.timeStamp != 0L) {
                rule.stopTimeStamp - currentVideo
            } else {
                time
            }
        } else {
            time = if (rule.timeStamp != 0L) {
                rule.stopTimeStamp - rule.timeStamp
            } else {
                time
            }
        }
        return time
    }
}

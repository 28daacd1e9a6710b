/*
 * Shows a read-aloud question: it may play a prompt audio, records the learner reading the text,
 * sends the recording to a speech evaluator, and replays the recording before the base class
 * handles the result. A 30 ms Timer polls the video position until it reaches the rule's start
 * timestamp, sets currentState to STATE_START and posts message 10010 to questionHandler.
 * showQuestion then branches on currentState and modelType to lay out the stem, background and
 * image. From the start state, play() either starts evaluation when the prompt audio ends or
 * starts it at once, and the evaluating flag keeps startToEvaluate from starting twice. init(),
 * called from onAdd, creates recordFile and copies the RVoice rule that every other method reads,
 * so it has to run before showQuestion relies on them.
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
import com.ixtavan.commonview.voicerecord.OnRecordStateListener
import com.ixtavan.commonview.voicerecord.VoiceRecordStatus
import com.ixtavan.commonview.voicerecord.VoiceRecordView
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.data.VoiceResult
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

/**
 * Implements IVideoScurbListener so that scrubbing the video back before the ready timestamp
 * restarts position polling.
 */
class QVoiceView : QBaseEvaluateQuestionView, IVideoScurbListener {

    private lateinit var binding: QVoiceLayoutBinding
    /**
     * Polling timer created by startTimer; it is replaced on each start and dropped by cancelTimer
     * and releaseQuestion.
     */
    private var timer: Timer? = null
    /**
     * Layout variant copied from rule in init; it stays TYPE_BOARD_BG until then.
     */
    private var modelType: VoiceModelType = VoiceModelType.TYPE_BOARD_BG

    /**
     * Starts as an empty RVoice; init replaces it with regulation when that is an RVoice, and all
     * playback and evaluation settings are read from here.
     */
    private var rule: RVoice = RVoice()

    /**
     * Written on the main thread inside the timer's coroutine and read after withContext returns,
     * so it is volatile for visibility across threads.
     */
    @Volatile
    private var currentPosition: Long = 0

    /**
     * Holds STATE_INIT, STATE_READY or STATE_START; written from the timer coroutine as well as
     * from main-thread callbacks.
     */
    @Volatile
    private var currentState = STATE_INIT

    /**
     * Set by the first startToEvaluate call; pause, a user click, a manual stop of recording and a
     * replay jump clear it so a later call can start again.
     */
    private val evaluating = AtomicBoolean(false)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr)

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun getTAG(): String {
        return javaClass.simpleName
    }

    /**
     * Every other method uses binding, so this inflation must happen before any of them runs.
     */
    override fun createQuestionView(): ViewGroup {
        binding = QVoiceLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun getType(): Int {
        // Falls back to 0 when no regulation is set.
        return regulation?.qTypeId ?: 0
    }

    override fun needCountDown(): Boolean {
        return false
    }

    override fun detectReadingComplete(): Boolean {
        // Reading counts as complete only when evaluateState is 1, the same flag that picks
        // qAnswerText over qText as the evaluated text.
        val readingComplete = rule.evaluateState == 1
        XLog.d(TAG, "detectReadingComplete: $readingComplete")
        return readingComplete
    }

    override fun needShowCountDownView(): Boolean {
        return false
    }

    override fun needPreShow(): Boolean {
        // Type 116 skips the pre-show when it is re-entered (isFirstRead false); otherwise a
        // pre-show is wanted in every state except STATE_START.
        if (regulation?.qTypeId == 116 && !isFirstRead) {
            // 不是第一次测评进来，不需要预显示
            return false
        }
        return !(currentState == STATE_START)
    }

    override fun needAutoEvaluate(): Boolean {
        return false
    }

    override fun needEvaluateAgain(): Boolean {
        return regulation?.qTypeId == 116
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Clears every pending callback and message, including a queued 10010, so none runs after
        // the activity is destroyed.
        questionHandler?.removeCallbacksAndMessages(null)
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Clearing the flag lets startToEvaluate start fresh after resume; with a small voice
        // button hasAllReady is also reset to 0, and resetState releases the player and returns
        // the record view to its initial state.
        evaluating.set(false)
        if (rule.hasSmallVoice) {
            hasAllReady.set(0)
        }
        resetState()
    }

    /**
     * Returns early and stops the video when permission must be requested and the listener reports
     * it was not granted; requestPermissionFinished calls this method again with state 0.
     */
    override fun showQuestion() {
        // 检查权限，如果没有权限就重新请求
        if (DeviceUtils.needRequestPermission() && qPermissionListener?.requestPermissionForQuestion(
                questionV3.qTypeId,
                questionV3.questionId,
                Manifest.permission.RECORD_AUDIO) == false
        ) {
            XLog.d(TAG, "XIAOMI Channel don't have permission")
            videoListener?.stopPlay()
            return
        }
        super.showQuestion()
        // Score starts at 2 before any result; evaluatorSuccess and onErrorOfSpeech overwrite it.
        score = 2
        questionView?.isClickable = true
        binding.run {
            readSmallVoiceView.visibility = if (rule.hasSmallVoice) View.VISIBLE else View.GONE
            if (rule.hasSmallVoice) {
                readSmallVoiceView.selectStyle(2)
            }
        }
        XLog.d(TAG,
            "showQuestion : currentState: $currentState modelType : $modelType  isUserPause : $isUserPause")
        // STATE_INIT only resets the record view; STATE_READY hides the stem, dims the small voice
        // button and starts polling; STATE_START lays out the question and begins playback or
        // evaluation.
        when (currentState) {
            STATE_INIT -> {
                (binding.readVoiceRecordView).updateViewState(VoiceRecordStatus.STATUS_INIT)
            }

            STATE_READY -> {
                binding.run {
                    readStemView.visibility = View.GONE
                    questionView?.setBackgroundColor(Color.TRANSPARENT)
                    readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
                    if (rule.hasSmallVoice) {
                        readSmallVoiceView.alpha = 0.6f
                    }
                    // checkTimeState moves the state to STATE_START before polling restarts, so
                    // the message posted when the timestamp is reached finds the start state.
                    checkTimeState()
                    startTimer()
                }
            }

            STATE_START -> {
                isShowQuestion = true
                // The video is stopped while the question is on screen.
                videoListener?.stopPlay()
                binding.run {
                    //init stem
                    readStemView.inputContent((regulation as RVoice).qText)
                    readStemView.updateContent(emptyList())
                    // NOBOARD_BG hides the stem and plays at once; NOBOARD_NOBG shows the text in
                    // the title group on a transparent background and plays; every other type sets
                    // the background, loads the image and may run the enter animation first.
                    if (modelType == VoiceModelType.TYPE_NOBOARD_BG) {
                        readStemView.visibility = View.GONE
                        play()
                    } else if (modelType == VoiceModelType.TYPE_NOBOARD_NOBG) {
                        voiceTitleGroup.visibility = View.VISIBLE
                        voiceTitleTv.text = (regulation as RVoice).qText
                        readStemView.visibility = View.GONE
                        readSmallVoiceView.selectStyle(2)
                        questionView?.setBackgroundColor(Color.TRANSPARENT)
                        play()
                        val videoState = rule.videoState
                    } else {
                        // 设置背景
                        if (rule.hasBackground) {
                            // Background source order: the default drawable when hasDefaultBg,
                            // else a network image when isNetQImage, else a local resource file; a
                            // missing or empty local path leaves the background unchanged.
                            if (rule.hasDefaultBg) {
                                setQuestionBgRes(R.drawable.question_common_bg)
                            } else if (rule.isNetQImage) {
                                // Glide loads asynchronously, so the root background is set only
                                // when onResourceReady fires, which may be after evaluation has
                                // started.
                                Glide.with(context)
                                    .asDrawable()
                                    .load(rule.qImage)
                                    .into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable,
                                                                     transition: Transition<in Drawable>?) {
                                            qListener?.setRootViewBg(resource)
                                        }
                                    })
                            } else {
                                val path = ResourceManager.getResourceFile(rule.qImage)?.absolutePath
                                if (!path.isNullOrEmpty()) {
                                    qListener?.setRootViewBg(FileUtils.getDrawableFromFilePath(context,
                                        path))
                                }
                            }
                        }
                        readStemView.visibility = View.VISIBLE
                        // 设置图片
                        ResourceManager.getResourceFile(rule.qImage)?.let {
                            // The image is fitted inside its view, then its corners are rounded by
                            // the dp_10 dimension; nothing loads when ResourceManager returns no
                            // file.
                            val requestOptions = RequestOptions.bitmapTransform(
                                MultiTransformation(CenterInside(),
                                    RoundedCorners(context.resources.getDimensionPixelSize(
                                        com.ixtavan.common_library.R.dimen.dp_10))))
                            Glide.with(context)
                                .asBitmap()
                                .apply(requestOptions)
                                .load(it.absolutePath)
                                .into(readStemView.stemImageView)
                        }
                        // The enter animation runs only on a first read that was not resumed after
                        // a user pause; either way, evaluation starts at once when there is no
                        // qAudio, otherwise play() runs first.
                        if (isFirstRead && !isUserPause) {
                            transferAnim(true, object : IAnimListener {
                                override fun onAnimStart() {}
                                override fun onAnimEnd() {
                                    if (rule.qAudio.isNullOrEmpty()) {
                                        startToEvaluate(if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
                                            rule.totalDuration)
                                    } else {
                                        play()
                                    }
                                }
                            })
                        } else {
                            if (rule.qAudio.isNullOrEmpty()) {
                                startToEvaluate(if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
                                    rule.totalDuration)
                            } else {
                                play()
                            }
                        }
                    }
                    // Clears the pause flag set by clickAction once the question is shown again.
                    isUserPause = false
                    // For type 116 the common background is applied after the branches above, and
                    // in pass-through sessions to the root view too, replacing whatever those
                    // branches set.
                    if (regulation?.qTypeId == 116) {
                        setQuestionBgRes(R.drawable.question_common_bg)
                        if (sessionV3.sessionType == Constants.SESSION_TYPE_PASS_THROUGH) {
                            qListener?.setRootViewBg(R.drawable.question_common_bg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Prompt audio plays only when qAudio is non-empty, qIsAudioPlayAuto is 1 and the resource
     * file exists; the board lottie or the small voice button then animates and becomes a tap
     * target that calls clickAction, and evaluation starts when the MP3 completes or fails. In
     * every other case the same tap targets are wired and evaluation starts at once.
     */
    private fun play() {
        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
        rule.qAudio.let {
            if (it.isNotEmpty() && rule.qIsAudioPlayAuto == 1) {
                ResourceManager.getResourceFile(it)?.let { file ->
                    if (rule.hasBoard) {
                        binding.readStemView.playLottieVoice(null)
                        // The lottie is disabled before clickAction so a second tap cannot repeat
                        // the action; both listeners below enable it again.
                        binding.readStemView.setLottieClickListener {
                            binding.readStemView.getLottieVoiceView().isEnabled = false
                            clickAction()
                        }
                    } else {
                        binding.readSmallVoiceView.alpha = 1f
                        binding.readSmallVoiceView.startToPlay(null)
                        binding.readSmallVoiceView.setOnClickListener {
                            binding.readSmallVoiceView.isEnabled = false
                            clickAction()
                        }
                    }
                    MediaUtil.playMp3(file.absolutePath, 0)
                    // Listeners are attached to the player that playMp3 just set up; both paths
                    // re-enable the tap targets and start evaluation.
                    MediaUtil.mediaPlayer?.setOnCompletionListener {
                        XLog.d(TAG, "audio play finished  $isUserPause")
                        binding.readSmallVoiceView.isEnabled = true
                        binding.readStemView.getLottieVoiceView().isEnabled = true
                        startToEvaluate(
                            if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
                            rule.totalDuration)
                    }
                    MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra ->
                        XLog.d(TAG, "OnErrorListener error $extra $what")
                        binding.readSmallVoiceView.isEnabled = true
                        binding.readStemView.getLottieVoiceView().isEnabled = true
                        startToEvaluate(
                            if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
                            rule.totalDuration)
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener and evaluation is not started twice.
                        true
                    }
                    // Skips the fallback below while the prompt audio is playing.
                    return
                }
                XLog.d(TAG, "play audioPath null null")
            }
        }
        // Fallback when there is no playable prompt audio: tap targets are enabled and evaluation
        // starts right away.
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
        // Evaluates qAnswerText when evaluateState is 1, otherwise qText, over totalDuration.
        startToEvaluate(if (rule.evaluateState == 1) rule.qAnswerText else rule.qText,
            rule.totalDuration)
    }

    override fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>) {}
    override fun onScrubStart(position: Int) {}
    override fun onScrubMove(position: Int) {}
    override fun onScrubStop(position: Int) {
        // Scrubbing back before readyTimeStamp on the first question of the first session restarts
        // polling so the question appears again when that point is reached.
        if (position < rule.readyTimeStamp && questionPosition == 0 && sessionPosition == 0) {
            startTimer()
        }
    }

    private fun startToEvaluate(content: String, during: Double) {
        // Prompt animations are stopped before recording begins.
        if (binding.readStemView.visibility == View.VISIBLE) {
            binding.readStemView.stopLottieVoice()
        }
        if (binding.readSmallVoiceView.visibility == View.VISIBLE) {
            binding.readSmallVoiceView.canncelAnim()
            binding.readSmallVoiceView.alpha = 1f
        }
        // Type 104 shows the background behind the record view.
        if (regulation?.qTypeId == 104) {
            binding.run {
                readVoiceRecordViewBg.visibility = View.VISIBLE
            }
        }
        // compareAndSet sets the flag on the first call; a later call returns only if the flag was
        // already set and isEvaluating() also reports true, so a set flag with no running
        // evaluation does not block a restart.
        if (!evaluating.compareAndSet(false, true) && isEvaluating()) {
            XLog.d(TAG, "already evaluate")
            return
        }
        // Nothing starts while recordFile is null. The record view gets totalDuration truncated to
        // an Int, e.g. 5.8 becomes 5, plus whether videoState is 1.
        recordFile?.let {
            XLog.d(TAG, "startToEvaluate content${content}  during: $during")
            startEvaluateAudio(content, during, it, true, rule.qEvalLang)
            binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_RECORDING,
                rule.totalDuration.toInt(), (rule.videoState == 1))
        }
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        XLog.d(TAG, "onVolumeChanged $volume")
    }

    override fun onEndOfSpeech() {
        // Synchronized on the view so only the first call sets hasCalledEndSpeech and gets past;
        // while it stays true, later calls return at once, and a user pause stops here after
        // setting it.
        synchronized(this) {
            XLog.d(TAG,
                "onEndOfSpeech  isUserPause : $isUserPause hasCalledEndSpeech : $hasCalledEndSpeech  this:$this")
            if (hasCalledEndSpeech) {
                return
            }
            hasCalledEndSpeech = true
            if (isUserPause) {
                return
            }
            XLog.d(TAG,
                "onEndOfSpeech, hasSmallVoice: ${rule.hasSmallVoice} " + "hasBackground: ${rule.hasBackground}")
        }
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        // Polling restarts once the cloud exit animation has finished.
        startTimer()
    }

    private fun clickAction() {
        XLog.d(TAG, "clickAction")
        // Taps are ignored while the learner's own recording is replaying; otherwise the evaluator
        // is stopped, the flag and player are reset, and message 10010 is posted to show the
        // question again.
        if (!isPlaySelf) {
            isUserPause = true
            stopIseEvaluating()
            evaluating.set(false)
            resetState()
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    override fun onErrorOfSpeech() {
        XLog.d(TAG, "onErrorOfSpeech  isUserPause : $isUserPause")
        // A speech error is recorded as score 3 with totalScore 100, overallScore 0 and no errors,
        // then goes through the same stat update and checkResult as a success.
        score = 3
        selectErrorNumber = 0
        totalScore = 100
        overallScore = 0
        updateStatModel(score)
        checkResult()
    }

    private fun resetState() {
        // Used by pause, click and replay jump to release MediaUtil's player and return the record
        // view to STATUS_INIT.
        MediaUtil.releasePlayer()
        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
    }

    override fun handleEvaluateResult(needShowEffectAnim: Boolean) {
        XLog.d(TAG, "handleEvaluateResult needShowEffect : $needShowEffectAnim")
        // Replays the recording first; the base handleEvaluateResult runs after the replay
        // completes, or at once when the recording is empty.
        showMagicStoneLottie(selectErrorNumber, requestId, totalScore)
    }

    /**
     * Both branches end in STATE_START; with needToReady an already started state returns early
     * without logging. Synchronized because the timer coroutine and showQuestion both call it.
     */
    @Synchronized
    private fun checkTimeState() {
        if (rule.needToReady) {
            if (currentState == STATE_START) {
                XLog.d(TAG, "CurrentState : $currentState return")
                return
            }
            currentState = STATE_START
        } else {
            currentState = STATE_START
        }
        XLog.d(TAG, "CurrentState : $currentState")
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        binding.run {
            // Hides the record background shown for type 104 and stops polling.
            readVoiceRecordViewBg.visibility = View.GONE
        }
        cancelTimer()
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    override fun getStartTime(): Long {
        // Reports a time 100 earlier than the one the timer waits for, e.g. timeStamp 5000 gives
        // 4900.
        return (if (rule.qTypeId == 104) {
            rule.startTimeStamp
        } else
            rule.timeStamp) - 100
    }

    /**
     * Cancels any earlier timer so only one polls, then runs a task every 30 ms with no initial
     * delay. Each tick launches a coroutine on lifecycleScope (nothing happens if it is null) that
     * reads the video position on the main thread. Position -1 forces STATE_START and shows the
     * question; startTimeStamp 0 shows it on the first tick; otherwise it fires when the position
     * lies strictly within 100 of the timestamp, e.g. 5000 fires for 4901 to 5099.
     */
    override fun startTimer() {
        XLog.d(TAG, "startTimer() called")
        cancelTimer()
        timer = Timer()
        val startTimeStamp: Long =
            if (rule.qTypeId == 104) rule.startTimeStamp else rule.timeStamp
        XLog.d(TAG, "choice start timer delay $startTimeStamp")
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Captured so the coroutine can cancel this task; cancelling it stops later runs
                // while the Timer object stays until cancelTimer.
                val mTimerTask: TimerTask = this
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        // A null video listener reads as position 0.
                        currentPosition = videoListener?.getCurrentPosition() ?: 0L
                    }
                    if (currentPosition == -1L) {
                        mTimerTask.cancel()
                        currentState = STATE_START
                        questionHandler?.sendEmptyMessage(10010)
                        return@launch
                    }
                    if (startTimeStamp == 0L) {
                        XLog.d(TAG, "start timer delay 0")
                        mTimerTask.cancel()
                        checkTimeState()
                        questionHandler?.sendEmptyMessage(10010)
                    } else if (currentPosition > startTimeStamp.toInt() - 100 && currentPosition < startTimeStamp.toInt() + 100) {
                        XLog.d(TAG, "will to show question")
                        mTimerTask.cancel()
                        checkTimeState()
                        if (currentState == STATE_START) {
                            videoListener?.stopPlay()
                        }
                        questionHandler?.sendEmptyMessage(10010)
                    }
                }
            }
        }, 0, 30)
    }

    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        // When entering needs no animation, or questionView is null, onAnimEnd is called at once
        // so showQuestion still goes on to play or evaluate. On exit the title group leaves in
        // preference to the stem, the listener goes only to that leaveFromTop animation, and the
        // record view scales to 0.
        if (enter && !needToPlayEnterAnim()) {
            listener?.onAnimEnd()
            return
        }
        val view = questionView
        if (enter) {
            if (view == null) {
                listener?.onAnimEnd()
                return
            }
            AnimUtil.enterFromTop(view, listener)
        } else {
            if (view == null) {
                listener?.onAnimEnd()
                return
            }
            if (binding.voiceTitleGroup.visibility == View.VISIBLE) {
                AnimUtil.leaveFromTop(binding.voiceTitleGroup, listener)
            } else if (binding.readStemView.visibility == View.VISIBLE) {
                AnimUtil.leaveFromTop(binding.readStemView, listener)
            }
            AnimUtil.scaleView(binding.readVoiceRecordView, 1f, 0f)
        }
    }

    /**
     * 按本次得分合并统计结果，并累计错题数
     *
     * @param score
     */
    private fun updateStatModel(score: Int) {
        // calculateScore -1 means no result yet, and every comparison uses lastScore taken before
        // any change. Both passes together give 1 only when every score so far was 1, 3 only when
        // every score was 3, and 2 otherwise: last 1 with score 1 gives 1, last 1 with score 3
        // gives 2, and once 2 it stays 2.
        statModel?.run {
            // 判断均基于更新前的统计结果
            val lastScore = calculateScore
            if (lastScore == -1) {
                calculateScore = score
            } else {
                when (score) {
                    1 -> if (lastScore == 1) {
                        calculateScore = 1
                    } else {
                        calculateScore = 2
                    }
                    2 -> calculateScore = 2
                    else ->
                        if (lastScore == 3) {
                            calculateScore = 3
                        } else {
                            calculateScore = 2
                        }
                }
            }
            if (score == 3) {
                if (lastScore == -1 || lastScore == 3) {
                    calculateScore = 3
                } else {
                    calculateScore = 2
                }
            } else if (score == 1) {
                if (lastScore == -1 || lastScore == 1) {
                    calculateScore = 1
                } else {
                    calculateScore = 2
                }
            } else {
                if (lastScore == 3) {
                    calculateScore = 2
                }
            }
            // 错题数
            if (score < 3) {
                // Any score below 3 counts as a mistake, so 3 is the only score that does not
                // raise mistakeCount.
                mistakeCount++
            }
        }
    }

    override fun evaluatorSuccess(voiceResult: VoiceResult) {
        // Only evaluateState 1 takes the evaluator's result through super; otherwise any
        // successful evaluation is recorded as score 3 with full totals and no errors.
        if (rule.evaluateState == 1) {
            super.evaluatorSuccess(voiceResult)
        } else {
            isEvaluateSuccess = true
            score = 3
            totalScore = 100
            overallScore = 100
            selectErrorNumber = 0
        }
        updateStatModel(score)
        checkResult()
    }

    fun showMagicStoneLottie(selectErrorNumber: Int, requestId: String, score: Int) {
        XLog.d(TAG, "showMagicStoneLottie() called")
        // While isPlaySelf is true clickAction ignores taps. A zero-byte recording skips the
        // replay and goes straight to the base result handling.
        isPlaySelf = true
        if (recordFile?.length() == 0L) {
            XLog.d(TAG, "record file size is 0!!! please check your device's mic!!!")
            isPlaySelf = false
            super.handleEvaluateResult(true)
            return
        }
        MediaUtil.playMp3(recordFile?.absolutePath ?: "", 0)
        // Once prepared, the record view switches to a play state for the recording's duration:
        // STATUS_PLAY_JUMP when skip is 1, else STATUS_PLAY_NO_JUMP.
        MediaUtil.mediaPlayer?.setOnPreparedListener {
            XLog.d(TAG, "audio during ${it.duration}  skip : ${rule.skip}")
            val nextState =
                if (rule.skip == 1) VoiceRecordStatus.STATUS_PLAY_JUMP else VoiceRecordStatus.STATUS_PLAY_NO_JUMP
            binding.readVoiceRecordView.updateViewState(nextState, it.duration)
        }
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            XLog.d(TAG, "play self audio finish")
            // The replay has finished, so taps are accepted again before the base class handles
            // the result.
            isPlaySelf = false
            super.handleEvaluateResult(true)
        }
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd $qPosition $sPosition $delayTime")
        // init runs first so recordFile and rule exist. All three values at -1 show the question
        // at once; otherwise polling starts unless qPosition is 0 and sPosition is at most 0, e.g.
        // (0, 0) waits for onScrubStop or cloudExitAnimEnd to start it.
        init()
        if (qPosition == -1 && sPosition == -1 && delayTime == -1L) {
            XLog.d(TAG, "all -1 ,so show question now")
            currentState = STATE_START
            questionHandler?.sendEmptyMessage(10010)
            return
        }
        if (qPosition != 0 || sPosition > 0) {
            startTimer()
        }
    }

    override fun requestPermissionFinished(state: Int) {
        XLog.d(TAG, "requestPermissionFinished : $state ${rule.needToReady}")
        // Only state 0 shows the question again; any other state is ignored.
        when (state) {
            0 -> {
                showQuestion()
            }
        }
    }

    /**
     * Recreates this question's record file empty, making its directories when needed and deleting
     * an earlier file, so the replay plays only this attempt. It then takes the rule, resets
     * statModel from it, copies modelType and wires the record view's listeners.
     */
    private fun init() {
        recordFile = File(SpeechConstants.getRecordFilePath(),
            SpeechConstants.getRecordFileNameByQuestionV3(questionV3.questionOrder,
                questionV3.qTypeId,
                questionV3.questionId))
        recordFile?.parentFile?.run {
            if (!exists()) {
                mkdirs()
            }
        }
        if (recordFile?.exists() == true) {
            recordFile?.delete()
        }
        recordFile?.createNewFile()
        if (regulation is RVoice) {
            rule = regulation as RVoice
        }
        XLog.d(TAG, "init : regulation : $rule")
        statModel = rule.getInitStatModel()
        modelType = rule.modelType
        binding.readVoiceRecordView.setOnRecordStateListener(object : OnRecordStateListener {
            override fun backState(status: VoiceRecordStatus) {
                XLog.d(TAG, "backState : $status")
                // A manual end of recording stops the evaluator and clears the flag so evaluation
                // can start again.
                if (status == VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL) {
                    stopIseEvaluating()
                    evaluating.set(false)
                }
            }
        })
        binding.readVoiceRecordView.setOnReplayJumpListener(object : VoiceRecordView.OnReplayJumpListener {
            override fun jumpVoiceReplay() {
                XLog.d(TAG, "jumpVoiceReplay")
                // Releases the player and resets the record view, then calls
                // handleEvaluateResult(true), which in this class goes through
                // showMagicStoneLottie.
                evaluating.set(false)
                resetState()
                handleEvaluateResult(true)
            }
        })
        binding.readVoiceRecordView.setOnCountDownListener(object : VoiceRecordView.OnCountDownListener {
            override fun countDownProgress(progress: Float) {
                // Past 75% progress, e.g. 0.8, the view switches to STATUS_NOTIFY_RECORD; the
                // state check keeps later ticks from setting it again.
                if (progress > 0.75) {
                    if (binding.readVoiceRecordView.currentState != VoiceRecordStatus.STATUS_NOTIFY_RECORD) {
                        binding.readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_NOTIFY_RECORD)
                    }
                }
            }

            override fun countDownOver() {}
        })
    }

    companion object {
        /**
         * States move from INIT through READY to START, and checkTimeState only ever sets START.
         */
        const val STATE_INIT = 0
        const val STATE_READY = 1
        const val STATE_START = 2
        const val TAG = "QVoiceView"
    }
}

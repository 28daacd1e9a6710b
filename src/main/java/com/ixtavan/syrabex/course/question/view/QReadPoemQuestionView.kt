/*
 * Runs a read-aloud question for a classical poem: it shows the poem text and image, plays the
 * stem audio, and highlights each character on a 20 ms Timer using timings parsed from a JSON
 * lyric resource. When the last timing ends it starts recording and evaluating the whole text.
 * When speech ends it plays the learner's recording back and then either checks the result or
 * offers a retry, and it enqueues a MediaTaskService job to clip the recording. Before the
 * question appears, either a video-position timer waits for the rule's timestamp or, in
 * follow-read sessions, a prompt audio plays; both paths then send handler message 10010. Counters
 * and timers are shared between Timer threads and the main thread, so resetState or cancelTimer
 * runs before highlighting restarts.
 */
package com.ixtavan.syrabex.course.question.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.JobIntentService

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
import com.ixtavan.syrabex.course.data.LrcModel
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.databinding.QReadPoemQuestionLayoutBinding
import com.ixtavan.syrabex.course.manager.BaseRegulation.RReadPoem
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.server.MediaTaskService
import com.ixtavan.syrabex.course.ui.RecordResultActivity
import com.ixtavan.syrabex.course.utils.EvaluateUtils
import com.ixtavan.syrabex.course.utils.StrUtil
import com.ixtavan.speech.SpeechConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 读古诗
 */
class QReadPoemQuestionView : QBaseEvaluateQuestionView, IVideoScurbListener {

    override fun getTAG(): String = this.javaClass.simpleName

    private val hasStartEvaluating = AtomicBoolean(false)
    private lateinit var binding: QReadPoemQuestionLayoutBinding

    /**
     * onEndOfSpeech plays the recording back only when this is true; it is set to true by
     * cancelTimer and by startTimer when there are no lyric items.
     */
    private var isWordFinished = false

    /**
     * Filled by parseLrc from the rule's qJson resource; stays null when that resource is missing,
     * and startTimer then skips highlighting.
     */
    private var lrcModel: LrcModel? = null
    private var timer: Timer? = null
    /**
     * Milliseconds since the highlight timer started, advanced by 20 on each Timer tick;
     * resetState and startTimer zero it from the main thread.
     */
    @Volatile
    private var totalTime: Int = 0
    /**
     * Position of the next lyric item whose start time is awaited; it counts characters without
     * punctuation, so findIndexWithPunctuation maps it into qText.
     */
    private var lrcIndex: Int = 0
    /**
     * Polls the video position before the question is shown; kept apart from timer so highlighting
     * and video polling can be cancelled separately.
     */
    private var videoTimer: Timer? = null

    /**
     * Latest video position, read on the main thread and compared inside the polling coroutine.
     */
    @Volatile
    private var currentPosition = 0L
    /**
     * Indices into qText that are already highlighted, handed to the stem view on each update; it
     * is only changed inside posted blocks, and callers clear it when highlighting ends or is
     * reset.
     */
    private val indexList = mutableListOf<Int>()
    /**
     * Starts as an empty RReadPoem and is replaced in init when the base regulation is an
     * RReadPoem.
     */
    internal var rule = RReadPoem()

    /**
     * qText with every character that StrUtil.isChinesePunctuation accepts removed, appended to in
     * init.
     */
    private val contentWithoutPunctuation: StringBuilder = StringBuilder()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * binding is lateinit, so init and every other method that touches the layout depend on this
     * having run first.
     */
    override fun createQuestionView(): ViewGroup {
        binding = QReadPoemQuestionLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun needPreShow(): Boolean {
        return isFirstRead
    }

    /**
     * Non-follow-read sessions wait for the video to reach the rule's timestamp. In follow-read
     * sessions any question after the first is shown at once, and the first only when the recovery
     * mode is 1, with the view made visible first. Otherwise cloudExitAnimEnd takes over.
     */
    override fun onViewCreated(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onViewCreated(qPosition, sPosition, delayTime)
        XLog.d(getTAG(), "onViewCreated $qPosition $sPosition $delayTime")
        init()
        if (isFromSessionRecord()) {
            if (qPosition != 0) {
                questionHandler?.sendEmptyMessage(10010)
            } else {
                if (qListener?.getRecoveryMode() == 1 && isFromSessionRecord()) {
                    questionView?.visibility = View.VISIBLE
                    questionHandler?.sendEmptyMessage(10010)
                }
            }
        } else {
            startVideoCheckTimer()
        }
    }

    /**
     * Marks native loading finished for every question except question 0 at session position 0 or
     * below.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(getTAG(), "onAdd $qPosition $sPosition $delayTime")
        if (qPosition != 0 || sPosition > 0) {
            nativeLoadFinished = true
        }
    }

    private fun isFromSessionRecord(): Boolean {
        return sessionV3.sessionType == Constants.SESSION_TYPE_FOLLOW_READ
    }

    /**
     * Hides the question until it is shown and prepares an empty record file named from the
     * question's order, type and id. It then adopts the rule, fills the stem, wires the record
     * view's listeners, strips punctuation, loads the image and parses the lyric timings, in that
     * order.
     */
    private fun init() {
        XLog.d(
            getTAG(),
            "读古诗 interactiveFeedbackThemeId:" + sessionV3.sessionBody.interactiveFeedbackThemeId
        )
        questionView?.visibility = View.GONE

        // The file is deleted and recreated empty on each init, so an earlier attempt's audio is
        // never replayed or clipped. Its zero length is what onEndOfSpeech and createWork treat as
        // no recording.
        recordFile = File(
            SpeechConstants.getRecordFilePath(),
            SpeechConstants.getRecordFileNameByQuestionV3(
                questionV3.questionOrder,
                questionV3.qTypeId,
                questionV3.questionId
            )
        )
        if (null != recordFile) {
            if (recordFile!!.parentFile?.exists() == false) {
                recordFile!!.parentFile?.mkdirs()
            }

            if (recordFile!!.exists()) {
                recordFile!!.delete()
            }

            recordFile!!.createNewFile()
        }

        (regulation as? RReadPoem)?.let { rule = it }

        if (isFromSessionRecord()) {
            setQuestionBgRes(R.drawable.question_common_bg)
        } else {
            setQuestionBgRes(R.drawable.question_common_bg)
        }

        binding.readPoemStemView.inputContent(rule.qText)
        binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.black)
        binding.readPoemStemView.updateContent(null)

        // Once progress exceeds 0.75 the view switches to the notify state; the state check keeps
        // it from being set again on every later tick.
        binding.readPoemVoiceRecordView.setOnCountDownListener(object : VoiceRecordView.OnCountDownListener {
            override fun countDownProgress(progress: Float) {
                if (progress > 0.75) {
                    if (binding.readPoemVoiceRecordView.currentState != VoiceRecordStatus.STATUS_NOTIFY_RECORD) {
                        binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_NOTIFY_RECORD)
                    }
                }
            }

            override fun countDownOver() {
            }
        })

        // A manual stop cancels highlighting and playback, stops evaluation and clears highlights;
        // all other statuses, including ALL_SILENCE set by showRepeatLottie, are ignored here.
        binding.readPoemVoiceRecordView.setOnRecordStateListener(object : OnRecordStateListener {
            override fun backState(status: VoiceRecordStatus) {
                XLog.d(getTAG(), "backState : $status")
                when (status) {
                    VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL -> {
                        resetState()
                        stopIseEvaluating()
                        indexList.clear()
                    }
                    VoiceRecordStatus.STATUS_ALL_SILENCE -> {

                    }
                    else -> {

                    }
                }
            }

        })

        // Removes each character that StrUtil.isChinesePunctuation accepts; the same test is used
        // by findIndexWithPunctuation to map lyric indices back into qText.
        for (i in rule.qText.indices) {
            val c = rule.qText[i]
            if (!StrUtil.isChinesePunctuation(c)) {
                contentWithoutPunctuation.append(c)
            }
        }

        // A missing image is reported with the question id (0 is not substituted here). Glide
        // loads it only when verifyActivity passes, centre-cropped and then rounded by the dp_10
        // dimension.
        val resourceFile = ResourceManager.getResourceFile(rule.qImage)
        if (resourceFile != null) {
            val options: RequestOptions =
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_10))
                    )
                )

            if (verifyActivity()) {
                Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(resourceFile.absolutePath)
                    .into(binding.readPoemStemView.stemImageView)
            }
        } else {
            reportResourceError("题干图片丢失_" + regulation?.questionId)
        }
        // Parsed last so that lrcModel is ready before showQuestion calls startTimer.
        parseLrc()
    }

    /**
     * Stops the highlight timer and player so a resumed activity does not continue halfway through
     * the poem.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        resetState()
    }

    /**
     * Cancels both timers so their threads stop posting work to a released view.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelVideoTimer()
        cancelTimer()
    }

    /**
     * isUserPause is cleared just before the branch, so the enter animation depends only on
     * isFirstRead. In both cases play() starts the stem audio and startTimer starts the
     * highlighting that leads into evaluation.
     */
    override fun showQuestion() {
        XLog.d(getTAG(), "showQuestion isUserPause : $isUserPause  isFirstRead : $isFirstRead")
        super.showQuestion()
        if (!verifyActivity()) {
            return
        }

        isUserPause = false
        videoListener?.stopPlay()
        isShowQuestion = true
        XLog.d(getTAG(), "showQuestion")
        XLog.d(getTAG(), "isUserPause:$isUserPause  isFirstRead:$isFirstRead")
        setQuestionBgRes(R.drawable.question_common_bg)
        questionView?.visibility = View.VISIBLE
        if (!isUserPause && isFirstRead) {
            transferAnim(true, object : IAnimListener {
                override fun onAnimStart() {

                }

                override fun onAnimEnd() {
                    play()
                    startTimer()
                }
            })
        } else {
            play()
            startTimer()
        }
        isUserPause = false
    }

    /**
     * A skipped enter animation or a null view still calls onAnimEnd, so showQuestion goes on to
     * play() and startTimer in every case.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        if (enter) {
            if (!this.needToPlayEnterAnim()) {
                listener?.onAnimEnd()
                return
            }
        }
        val anView: View? = questionView
        if (enter) {
            if (anView == null) {
                listener?.onAnimEnd()
            } else {
                AnimUtil.enterFromTop(anView, listener)
            }
        } else {
            if (anView == null) {
                listener?.onAnimEnd()
            } else {
                AnimUtil.leaveFromTop(anView, listener)
            }
        }
    }

    override fun handleHoleWords(result: EvaluatorResult, temp: MutableList<PoemScore>) {
        XLog.d(getTAG(), "handleHoleWords  isUserPause : $isUserPause  timer : ${timer != null} temp.size${temp.size}")
        // Applied only when the user has not paused, the lyric timer has already been cleared, and
        // the session is a follow-read one. Only the last PoemScore in temp is used.
        if (!isUserPause && timer == null && sessionV3.sessionType == Constants.SESSION_TYPE_FOLLOW_READ) {
            // cluHoleWords builds the score from the result and the last PoemScore, and errors are
            // marked in orange. getType here returns 109, so the result is stored in
            // readPoemPoetry under the question id, or 0 when regulation is null.
            if (temp.size > 0) {
                val clu = cluHoleWords(result, rule.qText, temp[temp.size - 1])
                poemScoreList.add(clu)
                binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.theme_color_sub_orange)
                binding.readPoemStemView.updateContent(resultModel.error)
                if (getType() != 10 && getType() != 99999) {
                    RecordResultActivity.readPoemPoetry.put(regulation?.questionId ?: 0, clu)
                }
            }
        }
    }

    /**
     * Does nothing while the user has paused. Otherwise it enqueues a clip of the recording for
     * the next question, if one exists, and then defers to the base class.
     */
    override fun handleEvaluateResult(needShowEndEffectAnim: Boolean) {
        XLog.d(getTAG(), "handleEvaluateResult isUserPause : $isUserPause")
        if (isUserPause) {
            return
        }
        val evaluateResult = evaluateResult
        val question: Question? = qListener?.getNextQuestionV3(rule.questionId)
        if (evaluateResult != null && !evaluateResult.wordInfos.isNullOrEmpty()) {
            val evaluateStartAndEndTime = EvaluateUtils.getEvaluateStartAndEndTime(evaluateResult)
            XLog.d(
                getTAG(),
                "Record voice start : ${evaluateStartAndEndTime.first.toInt()}   end : ${evaluateStartAndEndTime.second.toInt()}"
            )
            question?.let {
                // needEvaluateAgain returns true in this class, so a clip is made only when score
                // is above 1 or this is not the first read.
                if (!needEvaluateAgain() || score > 1 || !isFirstRead) {
                    createWork(
                        evaluateStartAndEndTime.first.toInt(),
                        evaluateStartAndEndTime.second.toInt(),
                        QRegulationManager.getPostTimeByQuestion(it)[0],
                        it
                    )
                }
            }
        } else {
            // Without word results the clip spans from 0 to the gap before the next question's
            // post time, divided by 1000. For example, timeStamp 30000 and post time 75000 give a
            // crop time of 45.
            question?.let {
                val l = QRegulationManager.getPostTimeByQuestion(it)[0]
                createWork(0, ((l - rule.timeStamp) / 1000).toInt(), l, it)
            }
        }

        super.handleEvaluateResult(needShowEndEffectAnim)
    }

    /**
     * Does nothing unless the record file exists and is non-empty. It writes the clip with the
     * same file name into a clip folder under recordFileCacheDir and hands MediaTaskService
     * everything it needs through a bundle.
     */
    fun createWork(start: Int, end: Int, nextPostTime: Long, nextQuestion: Question) {
        if (recordFile?.let { it.exists() && it.length() != 0L && it.path.isNotEmpty() } == true) {
            val currentRecordPath = "${recordFileCacheDir?.path}${File.separator}clip${File.separator}${
                SpeechConstants.getRecordFileNameByQuestionV3(
                    questionV3.questionOrder,
                    questionV3.qTypeId,
                    questionV3.questionId
                )
            }"

            // mkdir creates only the last folder, so the cache directory itself must already
            // exist.
            val clipFile = File("${recordFileCacheDir?.path}${File.separator}clip")
            if (!clipFile.exists()) {
                clipFile.mkdir()
            }
            XLog.d(getTAG(), "current : ${rule.timeStamp}  === ${questionV3} ")
            XLog.d(getTAG(), "mAudioFile : ${recordFile?.length()} target : $currentRecordPath")
            XLog.d(
                getTAG(),
                "current : ${rule.timeStamp}  nextQuestion : $nextPostTime === ${questionV3} "
            )
            val intent = Intent(context, MediaTaskService::class.java)
            intent.action = "com.baijiahulian.madou.upload"
            val bundle = Bundle()
            bundle.putString("task", "cut_read_poem_item")
            bundle.putString("audio_path", recordFile!!.path)
            bundle.putInt("cut_question_id", questionV3.questionId)
            bundle.putInt("cut_question_type", questionV3.qTypeId)
            bundle.putInt("cut_question_order", questionV3.questionOrder)
            bundle.putInt("crop_start_time", start)
            bundle.putInt("crop_time", end)
            bundle.putLong("cut_nextpost_time", nextPostTime)
            bundle.putLong("cut_timestamp", rule.timeStamp)
            bundle.putString("output_path", currentRecordPath)
            // The clip is flagged as the last one when the next question's id is 0.
            bundle.putBoolean("is_last", nextQuestion.questionId == 0)
            intent.putExtra("bundle", bundle)

            // JobIntentService expects one job id per service class, so this uses the same id, 1,
            // for every clip.
            JobIntentService.enqueueWork(context, MediaTaskService::class.java, 1, intent)
        }
    }


    /**
     * Synchronized together with hasCalledEndSpeech, so only the first end-of-speech callback
     * acts. Playback happens only when the user has not paused and the words have finished.
     */
    @Synchronized
    override fun onEndOfSpeech() {
        XLog.d(getTAG(), "hasCalledEndSpeech:$hasCalledEndSpeech onEndOfSpeech  isUserPause : $isUserPause  isWordFinished : $isWordFinished")
        if (hasCalledEndSpeech) {
            return
        }
        hasCalledEndSpeech = true
        if (!isUserPause && isWordFinished) {
            isPlaySelf = true
            // The stem is dimmed while the learner's own recording plays, and isPlaySelf makes
            // reShowQuestion ignore taps during that time.
            binding.readPoemStemView.alphaLottieView(0.6f)
            binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_PLAY_NO_JUMP)
            XLog.d(getTAG(), "recordFile ${recordFile?.exists()}" + " length ${recordFile?.length()}")
            if (recordFile != null && recordFile!!.exists() && recordFile!!.length() != 0L) {
                MediaUtil.playMp3(recordFile!!.absolutePath, 0)
                // Listeners go on MediaUtil's shared player after playMp3. A score of 1 on a first
                // read offers a retry; any other case checks the result.
                MediaUtil.mediaPlayer?.setOnCompletionListener {
                    XLog.d(getTAG(), "play self audio finish score : $score")
                    /**
                     * 播放自己录音结束
                     */
                    binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
                    isPlaySelf = false
                    if (score == 1 && isFirstRead) {
                        showRepeatLottie()
                    } else {
                        checkResult()
                    }
                }

                MediaUtil.mediaPlayer?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                    // Returning true keeps MediaPlayer from also calling the completion listener
                    // above after this handler.
                    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
                        XLog.d(getTAG(), "play self audio onError : $score")
                        score = 1
                        isPlaySelf = false
                        binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
                        checkResult()
                        return true
                    }
                })
            } else {
                // score is set to 1 just before the branch, so a missing or empty recording always
                // leads to showRepeatLottie.
                XLog.d(getTAG(), "record file is wrong : $score")
                score = 1
                isPlaySelf = false
                isEvaluateSuccess = true
                binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)

                if (score == 1) {
                    showRepeatLottie()
                } else {
                    checkResult()
                }
            }
        }
    }

    /**
     * An evaluator error counts as a failed attempt with zero scores, and the unscored poem text
     * is stored for the result screen. A clip is still made: it runs up to the next question's
     * post time, or, when there is none, across the whole rule duration divided by 1000 (20000
     * gives 20) with next post time 0.
     */
    override fun onErrorOfSpeech() {
        XLog.d(getTAG(), "onErrorOfSpeech")
        isEvaluateSuccess = false
        score = 1
        totalScore = 0
        overallScore = 0
        checkResult()
        val item = PoemScore()
        item.poemText = SpannableStringBuilder(rule.qText)
        RecordResultActivity.readPoemPoetry.put(regulation?.questionId ?: 0, item)
        val question = qListener?.getNextQuestionV3(rule.questionId)
        question?.let {
            val l = QRegulationManager.getPostTimeByQuestion(it)[0]
            XLog.d(getTAG(), "evaluatorError ${(l - rule.timeStamp) / 1000}")
            createWork(0, ((l - rule.timeStamp) / 1000).toInt(), l, it)
        } ?: run {
            createWork(0, (rule.totalDuration / 1000).toInt(), 0, Question())
        }
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
    }

    /**
     * Leaves indexList alone; each caller clears it after this.
     */
    private fun resetState() {
        XLog.d(getTAG(), "resetState")
        cancelTimer()
        MediaUtil.releasePlayer()
        binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.theme_color_text_black_33)
        totalTime = 0
        lrcIndex = 0
        binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
    }

    /**
     * Checks the result first, then puts the record view into ALL_SILENCE, a state the backState
     * listener ignores.
     */
    private fun showRepeatLottie() {
        XLog.d(getTAG(), "showRepeatLottie")
        checkResult()
        binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_ALL_SILENCE)
    }

    /**
     * Stops the video and starts the stem's lottie with yellow highlighting; tapping the lottie
     * restarts the question through reShowQuestion.
     */
    private fun play() {
        XLog.d(getTAG(), "play")
        videoListener?.stopPlay()
        binding.readPoemVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT)
        binding.readPoemStemView.visibility = View.VISIBLE
        binding.readPoemStemView.alphaLottieView(1.0f)
        binding.readPoemStemView.playLottieVoice(null)
        binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.theme_color_sub_yellow)
        binding.readPoemStemView.setLottieClickListener {
            XLog.d(getTAG(), "click binding.readPoemStemView : $isPlaySelf ")
            reShowQuestion()
        }

        // While stem audio plays, the lottie cannot be tapped; the end of the lyric timer enables
        // it again and starts evaluation, so the completion listener only logs.
        if (rule.qAudio.isNotEmpty()) {
            val resourceFile = ResourceManager.getResourceFile(rule.qAudio)
            if (resourceFile != null) {
                MediaUtil.playMp3(resourceFile.absolutePath, 0)
                binding.readPoemStemView.getLottieVoiceView().isEnabled = false

                MediaUtil.mediaPlayer?.setOnCompletionListener {
                    XLog.d(getTAG(), "play stem audio finish. ready to evaluate")
                }
            } else {
                binding.readPoemStemView.getLottieVoiceView().isEnabled = true
            }
            XLog.d(getTAG(), "play audioPath $resourceFile ")
        } else {
            // With no stem audio, the text returns to its normal colour, the current highlights
            // are drawn and cleared, and the lottie is enabled.
            XLog.d(getTAG(), "play audioPath is null ")
            binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.theme_color_text_black_33)
            binding.readPoemStemView.updateContent(indexList)
            indexList.clear()
            binding.readPoemStemView.getLottieVoiceView().isEnabled = true
        }
        XLog.d(getTAG(), "play audio" + rule.qAudio + "  ")
    }

    /**
     * Ignored while the learner's recording plays back. Otherwise it sets isUserPause, which makes
     * handleEvaluateResult and onEndOfSpeech skip their work, stops evaluation, resets state and
     * sends message 10010.
     */
    private fun reShowQuestion() {
        if (!isPlaySelf) {
            isUserPause = true
            binding.readPoemStemView.getLottieVoiceView().isEnabled = false
            stopIseEvaluating()
            resetState()
            indexList.clear()
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    /**
     * Only state 0 starts evaluation; other states are only logged.
     */
    override fun requestPermissionFinished(state: Int) {
        XLog.d(getTAG(), "requestPermissionFinished : $state")
        if (state == 0) {
            startToEvaluate(rule.qText, rule.totalDuration)
        }
    }

    /**
     * On devices that need the permission, a false reply from the permission request stops the
     * video and returns; requestPermissionFinished calls this again when it reports state 0.
     */
    private fun startToEvaluate(content: String, during: Double) {
        if (DeviceUtils.needRequestPermission() && qPermissionListener?.requestPermissionForQuestion(
                questionV3.qTypeId, questionV3.questionId, Manifest.permission.RECORD_AUDIO
            ) == false
        ) {
            XLog.d(getTAG(), "XIAOMI Channel don't have permission")
            videoListener?.stopPlay()
            return
        }

        if (recordFile != null) {
            XLog.d(getTAG(), "startToEvaluate content $content  during: $during")
            startEvaluateAudio(content, during, recordFile!!, false)
            binding.readPoemStemView.stopLottieVoice()
            // The record view counts down over rule.totalDuration truncated to an Int.
            binding.readPoemVoiceRecordView.updateViewState(
                VoiceRecordStatus.STATUS_RECORDING,
                rule.totalDuration.toInt(),
                true
            )

        }
    }

    /**
     * Follow-read sessions show the view and play the prompt audio; other sessions wait for the
     * video position instead.
     */
    override fun cloudExitAnimEnd() {
        XLog.d(getTAG(), "cloudExitAnimEnd")
        super.cloudExitAnimEnd()
        if (isFromSessionRecord()) {
            questionView?.visibility = View.VISIBLE
            playSystemAudio()
            binding.readPoemStemView.visibility = View.VISIBLE
        } else {
            startVideoCheckTimer()
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()
        XLog.d(getTAG(), "onActivityResume")
    }

    /**
     * Plays a bundled prompt, passing 1 where resource files pass 0, and sends message 10010 when
     * it completes.
     */
    private fun playSystemAudio() {
        XLog.d(getTAG(), "playSystemAudio")
        MediaUtil.playMp3("voice/Y12.mp3", 1)
        setQuestionBgRes(R.drawable.question_common_bg)
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    /**
     * Returns with lrcModel still null when the resource or its path is missing; Gson throws on
     * malformed JSON.
     */
    private fun parseLrc() {
        val resourceFile = ResourceManager.getResourceFile(rule.qJson)
        val filePath = resourceFile?.absolutePath
        if (filePath.isNullOrEmpty()) {
            return
        }

        val gson = Gson()
        lrcModel = gson.fromJson(FileUtils.readExternal(filePath), LrcModel::class.java)
    }

    /**
     * Item start and end times are multiplied by 1000 and compared with totalTime, which grows by
     * 20 per tick. For example, with items 0.0–0.4 and 0.5–0.9, the first tick (totalTime 20)
     * highlights item 0 and waits for 500. At 500 item 1 is highlighted and lrcIndex reaches 2,
     * the size. At 900 the end test passes, so the timer stops and evaluation starts on the main
     * thread. At most one item advances per tick.
     */
    override fun startTimer() {
        XLog.d(getTAG(), "startTimer() called")

        lrcModel?.let {
            val items = it.items
            if (!items.isNullOrEmpty()) {
                var lrcItemStartTime = (items[0]?.start ?: 0.0) * 1000
                var lrcItemEndTime = items[0].end * 1000

                cancelTimer()
                totalTime = 0
                lrcIndex = 0
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        var index: Int = 0
                        // The lock is the class object, so ticks of every instance of this view
                        // are serialized against each other.
                        synchronized(QReadPoemQuestionView::class.java) {
                            totalTime += 20
                            if (totalTime >= lrcItemStartTime) {
                                index = lrcIndex++
                                if (items.size > lrcIndex) {
                                    lrcItemStartTime = items[lrcIndex].start * 1000
                                    lrcItemEndTime = items[lrcIndex].end * 1000
                                }
                                binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.theme_color_sub_yellow)
                                updateContent(index)
                            }

                            if (totalTime >= lrcItemEndTime && items.size <= lrcIndex) {
                                cancelTimer()
                                XLog.d(getTAG(), "start evaluate")
                                // Raising the end time keeps the end branch from running again if
                                // one more tick arrives before cancellation takes effect.
                                lrcItemEndTime = Double.MAX_VALUE
                                questionHandler?.post {
                                    binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.theme_color_text_black_33)
                                    binding.readPoemStemView.updateContent(indexList)
                                    indexList.clear()
                                    binding.readPoemStemView.getLottieVoiceView().isEnabled = true
                                    startToEvaluate(rule.qText, rule.totalDuration)
                                }
                            }
                        }
                    }
                }, 0, 20)
                // Returning here skips the fallback below, which handles a missing model or an
                // empty item list.
                return
            }
        }

        // Without timings no characters are highlighted and the plain text is drawn; no evaluation
        // is started here.
        isWordFinished = true
        post {
            indexList.clear()
            binding.readPoemStemView.setMarkWordColor(com.ixtavan.common_library.R.color.theme_color_text_black_33)
            binding.readPoemStemView.updateContent(indexList)
        }
    }

    /**
     * Every 20 ms it reads the video position on the main thread, then sends message 10010 once
     * the position is strictly within 100 of rule.timeStamp. For example, 30000 matches 29901
     * through 30099. A timeStamp of 0 sends the message on the first tick. Cancelling the
     * highlight timer first also sets isWordFinished.
     */
    fun startVideoCheckTimer() {
        XLog.d(getTAG(), "startTimer() called")
        cancelTimer()
        cancelVideoTimer()
        videoTimer = Timer()
        videoTimer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        currentPosition = videoListener?.getCurrentPosition() ?: 0L
                    }
                    if (rule.timeStamp != 0L) {
                        if (currentPosition > rule.timeStamp.toInt() - 100 && currentPosition < rule.timeStamp.toInt() + 100) {
                            XLog.d(getTAG(), "will to show question")
                            cancel()
                            this@QReadPoemQuestionView.post {
                                questionHandler?.sendEmptyMessage(10010)
                            }
                        }
                    } else {
                        XLog.d(getTAG(), "start timer delay 0")
                        cancel()
                        this@QReadPoemQuestionView.post {
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    }
                }
            }
        }, 0, 20)
    }

    /**
     * Also runs from the Timer thread when highlighting ends, and from resetState, startTimer,
     * startVideoCheckTimer and releaseQuestion.
     */
    fun cancelTimer() {
        XLog.d(getTAG(), "cancelTimer() called")
        isWordFinished = true
        timer?.cancel()
        timer = null
    }

    fun cancelVideoTimer() {
        videoTimer?.cancel()
        videoTimer = null
    }

    /**
     * A lyric index with no matching character is dropped. The add runs in a posted block, so
     * indexList is changed on the view's thread rather than the Timer thread.
     */
    private fun updateContent(index: Int) {
        val realIndex = findIndexWithPunctuation(index)
        if (realIndex == -1) {
            return
        }
        post {
            indexList.add(realIndex)
            binding.readPoemStemView.updateContent(indexList)
        }
    }

    /**
     * Example: in 床前，明月, index 2 passes the comma (count 1), and at i = 3 the test 2 + 1 == 3
     * returns 3. It returns -1 when index is at least the number of non-punctuation characters.
     */
    private fun findIndexWithPunctuation(index: Int): Int {
        // 将不含标点的字序号换算为原文中的下标
        var countOfPunctuation = 0
        for ((i, c) in rule.qText.withIndex()) {
            if (StrUtil.isChinesePunctuation(c)) {
                countOfPunctuation++
            } else {
                if (index + countOfPunctuation == i) {
                    return i
                }
            }
        }
        return -1
    }

    override fun getStartTime(): Long {
        return 0
    }

    override fun getType(): Int {
        return 109
    }


    override fun needAutoEvaluate(): Boolean {
        return true
    }

    override fun needCountDown(): Boolean {
        return false
    }

    /**
     * Returning true means handleEvaluateResult clips only when score exceeds 1 or this is not the
     * first read.
     */
    override fun needEvaluateAgain(): Boolean {
        return true
    }

    override fun needShowCountDownView(): Boolean {
        return false
    }

    override fun onScrubStart(position: Int) {

    }

    override fun onScrubMove(position: Int) {

    }

    /**
     * Applies only to the first question of the first session: scrubbing back to before the
     * timestamp restarts the video check, so the question appears again when playback reaches it.
     */
    override fun onScrubStop(position: Int) {
        if (position < rule.timeStamp && questionPosition == 0 && sessionPosition == 0) {
            startVideoCheckTimer()
        }
    }
}

/*
 * Runs a live-course follow-reading question: it plays a listening video, records the learner's
 * speech through the recognize manager, and picks a big-praise, small-praise or guide video by
 * comparing the evaluation score with two thresholds. The lower threshold shrinks with each
 * evaluated attempt. A guide leads to the next entry of videoList until the list runs out, and a
 * praise ends the question. The view then returns to the main teacher video and shows the result
 * animation. State moves only by storing currentState through changeQuestionState, and
 * showQuestion acts on whichever state is current. Each recognition attempt gets a fresh
 * requestId, and recognizer callbacks carrying any other id are dropped. Progress can be saved
 * with getQuestionRecord and restored with setQuestionRecord.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.VideoInfo
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveInteractFollowQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.ReportLiveInfo
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardStatusProvider
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import java.util.Timer
import kotlin.math.pow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Besides driving the question, the view acts as the word-board status provider: every board
 * refresh (answer text, countdown, volume, recognized text) is pushed through boardStatusListener,
 * which may be null, in which case updates are skipped.
 */
class QLiveFollowEvaluateQuestionView : QBaseLiveInteractQuestionView, LiveCourseRealStudentWordBoardStatusProvider {
    companion object {
        const val TAG = "QLiveFollowEvaluateQuestionView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Replaced in onAdd by the view's regulation cast to this type; the default instance only
     * covers access before onAdd.
     */
    var rule = BaseRegulation.RLiveFollowEvaluator()

    /**
     * Last evaluation entity passed to checkSpeechResult; readyToMainTeacher reads its audio URL,
     * evaluate id and overall score for the result animation, falling back to empty values or 0
     * when it is null.
     */
    private var entity: LiveCourseRecognizeActionDataEntity? = null
    /**
     * Countdown flag last sent to the board; switchCountDownStatus compares against it so the
     * board is only updated when the flag flips.
     */
    private var showCountDown = false
    /**
     * Start time of the praise or guide video currently playing; 0 means none, and
     * reportInteractEnd resets it to 0 after reading it.
     */
    private var videoPlayerStartTime: Long = 0L
    /**
     * Recognized text of the last evaluation; cleared when a new attempt starts, shown on the
     * board in guide and praise states, and saved in the question record.
     */
    private var identifyContent = ""
    private var evaRequestId = ""
    /**
     * Last two completed interact-video URLs, shifted on each completion so reportLiveInfo gets
     * both the previous and the current reply video.
     */
    private var reportVideoUrl = ""
    private var reportPreVideoUrl = ""
    /**
     * Number of evaluated attempts; only onSuccess increments it. It sets the threshold decay
     * exponent, feeds the final score, and is part of the saved record.
     */
    private var userSpeakCount = 0
    private var isError = false

    /**
     * Index 0 is the small-praise threshold, which decays per attempt, and index 1 is the
     * big-praise threshold, which stays fixed; both are overwritten from livePraiseConfig in
     * onAdd.
     */
    private var evaluatorLimitScore = mutableListOf(50.0, 80.0)
    private var recognizeConfig = SpeechRecognizeConfig()
    /**
     * Undecayed small-praise threshold that changeCoefficient multiplies from; it must be reset
     * whenever index 0 is reloaded, as onAdd does.
     */
    private var originalLimitScore: Double = evaluatorLimitScore[0]

    // 系数
    private var evaluatorLimitCoefficient = 0.9

    // 当前视频位置， 服务于 UserSpeakCount
    private var currentVideoPosition = 0

    private var timer : Timer? = null

    @Volatile
    var currentPosition: Long = 0

    /**
     * True from startQuestion until the end coroutine in readyToMainTeacher finishes; while false,
     * interact-player completions are ignored and pause reporting is skipped.
     */
    private var isShowing = false

    // 语音评测音频结束时间
    private var audioDetectorEndTime = 0L

    // 语音评测音频开始时间
    private var audioDetectorStartTime = 0L

    // 是否表扬结束
    private var praiseEnd = false

    // 当前播放讲解/表扬视频
    private var playingOfflineVideo: VideoInfo? = null

    /**
     * When true, the result animation is shown without changing the magic-stone animation.
     */
    var hasShownQuestionEndLottie = false

    override fun getType(): Int {
        return 527
    }

    /**
     * Listen/guide video pairs from the regulation, walked in order; an empty list skips
     * preloading in onAdd, but the listening and guiding paths index it directly.
     */
    private var videoList: List<LiveCourseFollowVideoDto> = mutableListOf()

    /**
     * Record restored by setQuestionRecord and handed to playMainTeacherVideo when returning to
     * the main teacher.
     */
    private var currentRecord: LiveCourseLiveRecordDto? = null

    /**
     * The cast on regulation throws if the question was configured with another regulation type.
     * Steps after the cast all read rule, so the cast must come first.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        reporter?.reportQuestionEvent(
            event = "yd_small_class_interaction_add",
            extraParams = mutableMapOf(
                Pair("qid", questionV3.questionId),
                Pair("subject_type", questionV3.qTypeName),
                Pair("subject_name", questionV3.qname)
            )
        )
        rule = regulation as BaseRegulation.RLiveFollowEvaluator
        // Evaluation language 2 selects the English recognizer config; any other value selects the
        // Chinese one.
        recognizeConfig = if (rule.qEvalLang == 2) {
            ConfigConstants.getConfigData().speechRecognizeEvaluatorENConfig
        } else {
            ConfigConstants.getConfigData().speechRecognizeEvaluatorCHConfig
        }
        XLog.d(
            TAG,
            "correctendwait: ${rule.correctEndSilentWaitTime} incorrectendwait: ${rule.inCorrectEndSilentWaitTime}"
        )
        // -2 表示不覆盖配置
        rule.correctEndSilentWaitTime?.let {
            // A null override, like -2, keeps the configured wait time; otherwise copy replaces
            // just that field and leaves the rest of the config intact.
            if (it != -2L) {
                recognizeConfig = recognizeConfig.copy(correctEndSilentWaitTime = it)
            }
        }
        rule.inCorrectEndSilentWaitTime?.let {
            if (it != -2L) {
                recognizeConfig = recognizeConfig.copy(inCorrectEndSilentWaitTime = it)
            }
        }
        requestId = createRequestId()
        videoList = rule.videoList
        XLog.d(TAG, "onAdd -> videoList = ${Gson().toJson(videoList)}")

        // The praise config gives the decay coefficient a and the thresholds x (small praise) and
        // y (big praise); originalLimitScore is captured right after so decay starts from the
        // configured x.
        evaluatorLimitCoefficient = ConfigConstants.getConfigData().livePraiseConfig.a
        evaluatorLimitScore[0] = ConfigConstants.getConfigData().livePraiseConfig.x.toDouble()
        evaluatorLimitScore[1] = ConfigConstants.getConfigData().livePraiseConfig.y.toDouble()
        originalLimitScore = evaluatorLimitScore[0]

        // The timer starts here regardless of whether the list is empty; only the preload of the
        // first listening video depends on videoList having entries.
        startTimer()
        if (videoList.isNotEmpty()) {
            liveAction?.preparedListenVideo(
                vid = "",
                url = videoList[0].listenVideoUrl,
                seekTime = 0L,
                prompt = "",
                questionId = rule.questionId
            )
        }
    }

    /**
     * Stops the polling timer and any interact video on top of the base cleanup, so nothing keeps
     * calling back into a released question.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
        liveAction?.cancelInteractVideo()
    }

    /**
     * States handled: 3 listen, 4 guide, 9 main teacher, 22 big praise, 23 small praise. In state
     * 3 the listening video and the recognizer start together. Any other state does nothing but
     * still posts the interact event below.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion $currentState")
        when (currentState) {
            // 倾听
            3 -> {
                liveAction?.pauseMainTeacherVideo()
                liveAction?.appearAndOpenMic(true)
                readyToListener()
                readyToAudioDetector()
            }
            // 引导
            4 -> {
                // Guide and small praise pass false, so the board never shows the recognized text
                // for them; only big praise can reach board status 3.
                showResultInBoard(identifyContent, false)
                readyToGuide()
            }
            // 主讲
            9 -> {
                readyToMainTeacher()
            }
            // 大表扬
            22 -> {
                praiseEnd = true
                showResultInBoard(identifyContent, true)
                readyToBigPraise()
            }
            // 小表扬
            23 -> {
                praiseEnd = true
                showResultInBoard(identifyContent, false)
                readyToSmallPraise()
            }
        }
        EventBus.getDefault().post(LiveCourseInteractEvent())
    }

    /**
     * Maps a finished or failed video URL back to the state that played it. A null or empty URL,
     * or one matching nothing, gives 9. Praise URLs are checked before the list, and the first
     * list entry whose guide or listen URL matches wins. Example: a URL equal to
     * videoList[1].guideVideoUrl returns 4, which next then treats as a finished guide.
     */
    private fun checkState(url: String?): Int {
        XLog.d(TAG, "checkState url : $url")
        if (url.isNullOrEmpty()) {
            return 9
        } else if (url == rule.videoBigPraise.videoUrl) {
            return 22
        } else if (url == rule.videoLittlePraise.videoUrl) {
            return 23
        } else {
            videoList.forEach {
                if (url == it.guideVideoUrl) {
                    return 4
                } else if (url == it.listenVideoUrl) {
                    return 3
                }
            }
        }
        return 9
    }

    /**
     * Decides what follows the state whose video just ended. State 3 has no branch, so a finished
     * listening video changes nothing here.
     */
    private fun next(state: Int) {
        XLog.d(TAG, "next state : $state  currentVideoPosition: $currentVideoPosition")
        when (state) {
            9 -> {
                correctFinished(count = 0, condition = "异常切换主讲")
            }
            4 -> {
                // With 3 entries, a guide ending at position 2 finishes the question as "no
                // speech", while one ending at position 0 or 1 moves to the next listening video.
                if (currentVideoPosition >= videoList.size - 1) {
                    reporter?.reportQuestionEvent(
                        event = "yd_small_class_interaction_complete",
                        extraParams = mutableMapOf(
                            Pair("condition", "不说话结束"),
                            Pair("times", userSpeakCount)
                        )
                    )
                    correctFinished()
                    return
                }
                currentVideoPosition++
                changeQuestionState(3)
            }
            22 -> {
                reporter?.reportQuestionEvent(
                    event = "yd_small_class_interaction_complete",
                    extraParams = mutableMapOf(
                        Pair("condition", "正确"),
                        Pair("times", userSpeakCount)
                    )
                )
                correctFinished()
            }
            23 -> {
                reporter?.reportQuestionEvent(
                    event = "yd_small_class_interaction_complete",
                    mutableMapOf(
                        Pair("condition", "正确"),
                        Pair("times", userSpeakCount)
                    )
                )
                correctFinished()
            }
        }
    }

    /**
     * Opens a new recognition attempt. The old requestId becomes the report's parent and a new one
     * is issued, so any late callback for the previous attempt fails checkQState. The shared
     * reportLiveInfo is replaced with a fresh object, and that must happen before the result
     * handlers write into it.
     */
    private fun readyToAudioDetector() {
        val preRequestId = requestId
        requestId = createRequestId()
        currentInteractState = INTERACT_STATE_LISTENING
        identifyContent = ""
        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.requsetId = requestId
        LiveCourseReporter.reportLiveInfo.parentId = preRequestId
        LiveCourseReporter.reportLiveInfo.userId = UserConstants.userInfo.userId
        LiveCourseReporter.reportLiveInfo.startTime = LiveCourseDataWrapper.liveStartTime
        LiveCourseReporter.reportLiveInfo.questionId = questionV3.questionId
        LiveCourseReporter.reportLiveInfo.questionName = questionV3.qname
        LiveCourseReporter.reportLiveInfo.qtVideo = videoList[currentVideoPosition].listenVideoUrl
        LiveCourseReporter.reportLiveInfo.courseId = qListener?.getCourseId() ?: 0
        LiveCourseReporter.reportLiveInfo.courseName = LiveCourseActivity.courseNameForReport
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = ""
        evaRequestId = ""
        reportOnceIntraceStart()
        audioDetectorStartTime = System.currentTimeMillis()
        // The listening video's duration doubles as the recognition window, so a longer prompt
        // gives the learner more time.
        val detectorDuration = videoList[currentVideoPosition].listenVideoDuration
        XLog.d(TAG, "当前detectorDuration: $detectorDuration")
        showCountDown = false
        // Board status 1 shows the expected answer with the countdown hidden; onRecognizing turns
        // the countdown on later.
        boardStatusListener?.update(
            status = 1,
            type = 1,
            language = rule.qEvalLang,
            content = rule.qShowAnswer,
            correctContent = "",
            showCountDown = false
        )
        // The audio path takes userSpeakCount and the course table id among its inputs.
        // Punctuation is stripped from the standard answer before it is compared with speech.
        liveAction?.getILiveRecognizeActionManager()?.startRecognizeAudio(
            AudioDetectorInfoModel(
                requestId = requestId,
                evaluationAudioPath = LiveConstants.getLiveEvaAudioPath(
                    questionV3.questionId,
                    questionV3.qTypeId,
                    userSpeakCount,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0
                ),
                config = recognizeConfig,
                audioAnswer = rule.qStandardAnswer.removePunctuation(),
                evalLang = rule.qEvalLang,
                questionName = questionV3.qname,
                qTypeId = questionV3.qTypeId,
                evaluateThreshold = ConfigConstants.getConfigData().followMinStopScore,
                detectorDuration = detectorDuration,
                evaluatorTaskKey = "live_course_recognize_action_evaluator_follow_task"
            )
        )
        reporter?.reportQuestionEvent(
            event = "yd_small_class_interaction_start_recognize",
            extraParams = mutableMapOf(
                Pair("times", userSpeakCount),
                Pair("requestid", requestId)
            )
        )
        tempSendMessageToHouge("开始评测，答案是${rule.qStandardAnswer} 语言是：${if (rule.qEvalLang == 2) "英语" else "中文"} 时长:${videoList[currentVideoPosition].listenVideoDuration / 1000.0}")
    }

    /**
     * Plays the listening video at currentVideoPosition and reports the start event with that URL;
     * recognition itself is started separately by readyToAudioDetector.
     */
    private fun readyToListener() {
        tempSendMessageToHouge("播放倾听视频 $currentVideoPosition")
        AppConfig.isDebug()
        XLog.d(TAG, "readyToListener currentVideoPosition : $currentVideoPosition url ${videoList[currentVideoPosition].listenVideoUrl}")
        liveAction?.playListenVideo(
            vid = "",
            url = videoList[currentVideoPosition].listenVideoUrl
        )
        VolcReportConstants.onEvent("yd_small_class_interaction_start_listening")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("video", videoList[currentVideoPosition].listenVideoUrl)
            .report()
    }

    /**
     * Sets the state to video playing and records the start time and playingOfflineVideo, which
     * reportInteractEnd and snapShot read. The reported "time" is seconds since the last
     * evaluation finished.
     */
    private fun readyToBigPraise() {
        tempSendMessageToHouge("播放大表扬视频")
        AppConfig.isDebug()
        videoPlayerStartTime = System.currentTimeMillis()
        playingOfflineVideo = VideoInfo(0, rule.videoBigPraise.videoUrl)
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        liveAction?.playOfflineAIVideo(
            vid = "",
            url = rule.videoBigPraise.videoUrl
        )
        reporter?.reportQuestionEvent(
            event = "yd_interactive_question_start_feedback_video",
            extraParams = mutableMapOf(
                Pair("condition", "大表扬"),
                Pair("times", userSpeakCount),
                Pair(
                    "time",
                    (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0
                ),
                Pair("isGPT", "否"),
                Pair("requestid", requestId)
            )
        )
    }

    /**
     * Same flow as readyToBigPraise, with the small-praise video and condition.
     */
    private fun readyToSmallPraise() {
        tempSendMessageToHouge("播放小表扬视频")
        AppConfig.isDebug()
        videoPlayerStartTime = System.currentTimeMillis()
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(0, rule.videoLittlePraise.videoUrl)
        liveAction?.playOfflineAIVideo(
            vid = "",
            url = rule.videoLittlePraise.videoUrl
        )
        reporter?.reportQuestionEvent(
            event = "yd_interactive_question_start_feedback_video",
            extraParams = mutableMapOf(
                Pair("condition", "小表扬"),
                Pair("times", userSpeakCount),
                Pair(
                    "time",
                    (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0
                ),
                Pair("isGPT", "否"),
                Pair("requestid", requestId)
            )
        )
    }

    /**
     * The guide video comes from the current list entry. Besides the feedback event, it stores the
     * reply type and the delay since the evaluation ended in reportLiveInfo.
     */
    private fun readyToGuide() {
        tempSendMessageToHouge("播放引导视频 $currentVideoPosition")
        AppConfig.isDebug()
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(0, videoList[currentVideoPosition].guideVideoUrl)
        liveAction?.playOfflineAIVideo(
            vid = "",
            url = videoList[currentVideoPosition].guideVideoUrl
        )
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", videoList[currentVideoPosition].guideVideoUrl)
            .addParam("condition", this.tag)
            .report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "引导"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        reporter?.reportQuestionEvent(
            event = "yd_interactive_question_start_feedback_video",
            extraParams = mutableMapOf(
                Pair("condition", "引导"),
                Pair("times", userSpeakCount),
                Pair(
                    "time",
                    (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0
                ),
                Pair("isGPT", "否"),
                Pair("requestid", requestId)
            )
        )
    }

    // 回归主讲
    private fun readyToMainTeacher() {
        // The record is kept for playMainTeacherVideo only when isError is set; otherwise the main
        // video starts without it.
        XLog.d(TAG, "readyToMainTeacher ${isError}")
        if (!isError) currentRecord = null
        // isFinished makes this end sequence run at most once, even if state 9 is shown again.
        if (isFinished) { return }
        isFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            liveAction?.playMainTeacherVideo(currentRecord)
            reporter?.reportInteract(
                roomId = liveAction?.roomId ?: "",
                requestId = requestId,
                courseId = qListener?.getCourseId() ?: 0,
                sessionId = sessionV3.sessionId,
                questionId = questionV3.questionId,
                recordType = 2,
                courseTableId = qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
            XLog.d(TAG, "readyToMainTeacher -> hasShownQuestionEndLottie = $hasShownQuestionEndLottie")
            XLog.d(TAG, "readyToMainTeacher -> hasCode = ${hashCode()}")

            // Praised on the first attempt gives 3, praised later gives 2, and no praise gives 1.
            val score = if (praiseEnd) {
                if (userSpeakCount == 1) 3 else 2
            } else {
                1
            }

            // selectErrorNumber is 2 without praise, 0 for praise within one attempt, and 1
            // otherwise.
            qListener?.showMagicStoneLottie(
                selectErrorNumber = if (!praiseEnd) 2 else if (userSpeakCount <= 1) 0 else 1,
                voiceResult = "",
                voiceUrl = entity?.evaluatorResultUrl ?: "",
                requestId = entity?.evaluateRequestId ?: "",
                score = entity?.result?.overAll ?: 0,
                learnDuration = 0L,
                needChangeMagicStoneLottie = !hasShownQuestionEndLottie,
                withBackground = false,
                voiceInfo = mutableListOf(),
                questionStatModel = rule.getInitStatModel().apply {
                    calculateScore = score
                    // A praised attempt is not counted as a mistake. Example: praise on the third
                    // evaluation gives userSpeakCount 3 and mistakeCount 2; a finish without
                    // praise after 3 evaluations gives 3.
                    mistakeCount = userSpeakCount - if (praiseEnd) 1 else 0
                },
            )
            isShowing = false
        }
    }

    /**
     * Lowers the small-praise threshold geometrically: threshold = original × a^userSpeakCount.
     * onSuccess calls this before incrementing, so attempt 1 uses exponent 0. With x = 50 and a =
     * 0.9, attempts 1, 2 and 3 need 50, 45 and 40.5, while the big-praise threshold stays fixed.
     */
    private fun changeCoefficient() {
        val old = evaluatorLimitScore[0]
        evaluatorLimitScore[0] = originalLimitScore * (evaluatorLimitCoefficient.pow(userSpeakCount))
        XLog.d(TAG, "changeCoefficient old : $old  ,new : $evaluatorLimitScore")
    }

    /**
     * The text before the first "|" is shown as the recognized result, and text without "|" is
     * shown whole. Status 3 is used only when the text contains "|" and the answer is marked
     * correct; status 4 covers every other case. Example: "hello|x" with true shows "hello" under
     * status 3.
     */
    private fun showResultInBoard(identifyContent: String, answerCorrect: Boolean) {
        val showAnswer = rule.qStandardAnswer
        val speechRecognizeResult = identifyContent.split("|").firstOrNull() ?: ""
        val showSpeechRecognizeResult = identifyContent.contains("|") && answerCorrect
        val status = if (showSpeechRecognizeResult) {
            3
        } else {
            4
        }
        boardStatusListener?.update(
            status = status,
            type = 1,
            language = rule.qEvalLang,
            content = showAnswer,
            correctContent = speechRecognizeResult
        )
    }

    /**
     * A score at or above the upper threshold gives big praise, one at or above the decayed lower
     * threshold gives small praise, and anything lower gives the guide. Example with thresholds 45
     * and 80: 85 goes to state 22, 60 to 23 and 30 to 4.
     */
    private fun checkSpeechResult(entity: LiveCourseRecognizeActionDataEntity) {
        this.entity = entity
        identifyContent = entity.result.evaluatorResultInfo
        val overAll = entity.result.overAll
        if (overAll >= evaluatorLimitScore[1]) {
            changeQuestionState(22)
        } else if (overAll >= evaluatorLimitScore[0]) {
            changeQuestionState(23)
        } else {
            changeQuestionState(4)
        }
        // Marks when evaluation finished; the praise and guide reports measure their "time" from
        // this moment.
        audioDetectorEndTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.identifyContent = identifyContent
        LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
        LiveCourseReporter.reportLiveInfo.recognizeTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.userAudio = entity.evaluatorResultUrl
        tempSendMessageToHouge(
            "评测结果 得分：$overAll" +
                "  区间是：${evaluatorLimitScore[0]}  ${evaluatorLimitScore[1]}" +
                "  系数:$evaluatorLimitCoefficient"
        )
    }

    /**
     * Drops recognizer callbacks while the view is in the background or when their requestId is
     * not the current attempt's, so a late result cannot move the state a second time.
     */
    private fun checkQState(detectorRequestId: String?): Boolean {
        if (!hasFront) {
            XLog.d(TAG, "未在前台，忽略本次识别结果")
            return false
        }
        if (detectorRequestId != requestId) {
            XLog.d(
                TAG,
                "currentRequestId: $requestId detectorResultRequestId: $detectorRequestId not match, 忽略本次识别结果"
            )
            return false
        }
        return true
    }

    override fun onSuccess(entity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(entity.requestId)) return
        XLog.d(TAG, "onSpeechCallback:${entity.result.evaluatorResultInfo} userSpeakCount:$userSpeakCount ")
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = entity.evaluateRequestId
        evaRequestId = entity.evaluateRequestId
        // Decay runs before the increment, so the threshold used is based on the attempts made
        // before this one.
        changeCoefficient()
        userSpeakCount++
        checkSpeechResult(entity)
        reporter?.reportQuestionEvent(
            event = "yd_small_class_interaction_stop_recognize",
            extraParams = mutableMapOf(
                Pair("time", (System.currentTimeMillis() - audioDetectorStartTime) / 1000.0),
                Pair("result", ""),
                Pair("identify_result", entity.result.evaluatorResultInfo),
                Pair("requestid", entity.requestId),
                Pair("is_success", 1),
                Pair("times", userSpeakCount)
            )
        )
        // Sends the raw overall score to the server in the background; evaRequestId was stored
        // above so later reports carry the same evaluation id.
        reportReply(
            overAll = entity.result.overAll.toString(),
            evaRequestId = entity.evaluateRequestId
        )
    }

    /**
     * Silence is scored like a result using a default-constructed entity. Unlike onSuccess, this
     * neither increments userSpeakCount nor decays the threshold.
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        super.onSilent(recognizeEntity)
        if (!checkQState(recognizeEntity.requestId)) return
        reporter?.reportQuestionEvent(
            event = "yd_small_class_interaction_stop_recognize",
            extraParams = mutableMapOf(
                Pair("time", (System.currentTimeMillis() - audioDetectorStartTime) / 1000.0),
                Pair("result", ""),
                Pair("identify_result", ""),
                Pair("requestid", recognizeEntity.requestId),
                Pair("is_success", 1),
                Pair("times", userSpeakCount)
            )
        )
        checkSpeechResult(LiveCourseRecognizeActionDataEntity())
    }

    /**
     * Recognition failures report the error, then go through the same scoring path with an empty
     * entity, and finally record a failed interaction for this requestId.
     */
    override fun onError(
        errorCode: Int,
        errorMsg: String,
        recognizeEntity: LiveCourseRecognizeActionDataEntity
    ) {
        super.onError(errorCode, errorMsg, recognizeEntity)
        if (!checkQState(recognizeEntity.requestId)) return
        reporter?.reportQuestionEvent(
            event = "yd_small_class_interaction_stop_recognize",
            extraParams = mutableMapOf(
                Pair("time", (System.currentTimeMillis() - audioDetectorStartTime) / 1000.0),
                Pair("result", ""),
                Pair("identify_result", ""),
                Pair("requestid", recognizeEntity.requestId),
                Pair("is_success", 0),
                Pair("times", userSpeakCount),
                Pair("message", errorMsg),
                Pair("errcode", errorCode)
            )
        )
        checkSpeechResult(LiveCourseRecognizeActionDataEntity())
        reportOnceIntrace(false, requestId = recognizeEntity.requestId)
    }

    /**
     * Returns true only when the countdown visibility changes. This keeps repeated recognizing
     * callbacks with the same status from refreshing the board each time.
     */
    private fun switchCountDownStatus(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        // 状态 5 时显示倒计时
        val isRecognizing = entity.recognizeStatus == 5
        if (isRecognizing == showCountDown) {
            return false
        }
        showCountDown = isRecognizing
        return true
    }

    override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        super.onRecognizing(recognizeEntity)
        if (!this.hasFront) {
            return
        }
        XLog.d(TAG, "onRecognizing: status ${recognizeEntity.recognizeStatus}")
        if (switchCountDownStatus(recognizeEntity)) {
            // content is null here, so only the countdown state is sent and the answer already on
            // the board is left as set by readyToAudioDetector.
            boardStatusListener?.update(
                status = 1,
                type = 1,
                language = rule.qEvalLang,
                correctContent = "",
                showCountDown = showCountDown,
                content = null
            )
        }
    }

    /**
     * Volume updates are dropped entirely while in the background, including the base handling.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        if (!this.hasFront) {
            return
        }
        super.onVolumeChanged(volume, data)
        boardStatusListener?.onVolumeChanged(volume, data)
    }

    private fun reportReply(overAll: String, evaRequestId: String) {
        // Runs on IO, and the empty exception handler discards any error from the report call, so
        // a failed upload does not affect the question flow.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            CourseDataRepo.instance.otherQuestionReplyReport(
                uid = UserConstants.userInfo.uid,
                roomId = liveAction?.roomId ?: "",
                requestId = requestId,
                evaluateRequestId = evaRequestId,
                cTableId = qListener?.getCourseInfoDto()?.courseTableId ?: 0,
                courseId = qListener?.getCourseId() ?: 0,
                sessionId = sessionV3.sessionId,
                questionId = questionV3.questionId,
                voiceResult = overAll
            )
        }
    }

    /**
     * Reports the end of a feedback video. Passing an errorMsg marks it as failed, and errorCode
     * must then be non-null because of the !! below.
     */
    private fun reportInteractEnd(
        condition: String,
        errorMsg: String? = null,
        errorCode: Int? = null,
        needDuration: Boolean = true,
    ) {
        // Elapsed time is 0 when no start time was recorded. Resetting the start time to 0 makes a
        // second call for the same video report 0.
        val useTime =
            if (videoPlayerStartTime == 0L) 0L else System.currentTimeMillis() - videoPlayerStartTime
        // Captured before launching because callers clear playingOfflineVideo right after this
        // call; the coroutine would otherwise see null.
        val currentPlayingVideo = playingOfflineVideo
        videoPlayerStartTime = 0
        lifecycleScope?.launch {
            val tempReport = reporter ?: return@launch
            val map = mutableMapOf<String, Any>(
                "condition" to condition,
                "time" to useTime,
                "requestid" to requestId
            )
            if (errorMsg != null) {
                map["is_success"] = 0
                map["message"] = errorMsg
                map["errcode"] = errorCode!!
            } else {
                map["is_success"] = 1
            }
            tempReport.reportQuestionEvent(
                "yd_interactive_question_end_feedback_video",
                if (needDuration) {
                    // -1 marks that no player duration was available.
                    map["video_duration"] = liveAction?.getInteractPlayerDuring() ?: -1L
                    map
                } else {
                    map
                }.apply {
                    currentPlayingVideo?.apply {
                        map["video_type"] = this.videoType
                        map["video"] = this.videoUrl
                    }
                }
            )
        }
    }

    /**
     * The failed URL is mapped to a state first so the end report names the right video and the
     * flow can continue from it.
     */
    override fun onInteractPlayerError(url: String, errorInfo: LivePlayerErrorInfo) {
        XLog.d(TAG, "onInteractPlayerError")
        super.onInteractPlayerError(url, errorInfo)
        val checkState = checkState(url)
        reportInteractEnd(
            condition = when (checkState) {
                22 -> "大表扬"
                23 -> "小表扬"
                4 -> "引导"
                else -> ""
            },
            errorInfo.errorMsg,
            errorInfo.errorCode
        )
        // Codes -12309 to -12306 are handed to qListener and the question does not advance here.
        // -12305 in debug builds waits for the debug dialog before continuing, and every other
        // code continues at once.
        when (errorInfo.errorCode) {
            -12309,
            -12308,
            -12307,
            -12306 -> {
                qListener?.onQuestionPlayerError(errorInfo)
            }

            -12305 -> {
                if (AppConfig.isDebug()) {
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog(context) {
                            onPlayerErrorContinue(checkState)
                        }.show()
                    }
                } else {
                    onPlayerErrorContinue(checkState)
                }
            }

            else -> {
                onPlayerErrorContinue(checkState)
            }
        }
    }

    /**
     * Treats a failed video as finished: clears the playing video, records a failed interaction,
     * and moves on with next as if playback had completed.
     */
    fun onPlayerErrorContinue(state: Int) {
        playingOfflineVideo = null
        reportOnceIntrace(false, requestId = requestId)
        next(state)
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        XLog.d(TAG, "onInteractPlayerComplete")
        super.onInteractPlayerComplete(vid, url)
        if (!isShowing) {
            return
        }
        // Despite its name, this holds the state matched from the URL, not a URL.
        val premoteVideoUrl = checkState(url)
        // Read before reportInteractEnd, which resets videoPlayerStartTime to 0; the reply play
        // time below depends on this copy.
        val playStartTime = videoPlayerStartTime
        reportInteractEnd(
            condition = when (premoteVideoUrl) {
                22 -> "大表扬"
                23 -> "小表扬"
                4 -> "引导"
                else -> ""
            },
            null,
            null
        )
        playingOfflineVideo = null
        if (reportVideoUrl.isNotEmpty()) {
            reportPreVideoUrl = reportVideoUrl
        }
        reportVideoUrl = url
        LiveCourseReporter.reportLiveInfo.preVideo = reportPreVideoUrl
        LiveCourseReporter.reportLiveInfo.replyVideo = url
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
            System.currentTimeMillis() - playStartTime
        // listenerDuration is the span from the start of recognition to the start of the feedback
        // video.
        reportOnceIntrace(
            true,
            feedBackUrl = url,
            listenerUrl = videoList[currentVideoPosition].listenVideoUrl,
            listenerDuration = playStartTime - audioDetectorStartTime,
            requestId = requestId,
            evaluatRequestId = evaRequestId
        )
        next(premoteVideoUrl)
    }

    override fun onTransferPlayerError() {
        XLog.d(TAG, "onTransferPlayerError")
    }

    override fun onTransferPlayerComplete() {
        XLog.d(TAG, "onTransferPlayerComplete")
    }

    /**
     * True only in the two praise states.
     */
    override fun needPreActive(): Boolean {
        XLog.d(TAG, "needPreActive $currentState")
        return currentState == 23 || currentState == 22
    }

    /**
     * The interact video is about to end (within 1500 ms): the learner's turn to speak starts, as
     * in the other live questions that loop on the interact video.
     */
    private fun onLoopInteract() {
        readyToAudioDetector()
    }

    /**
     * Polls the interact player off the main thread. A position or duration of 0 means playback
     * has not started. When 1500 ms or less remain, compareAndSet on loopInteracting lets only one
     * poll start recognition, and the loop timer is cancelled before switching to the main thread.
     */
    override fun doWhenLoopInteract() {
        XLog.d(TAG, "doWhenLoopInteract")
        super.doWhenLoopInteract()
        lifecycleScope?.launch(Dispatchers.IO) {
            val currentInteractPosition = liveAction?.getInteractPlayerPosition() ?: 0L
            val currentInteractDuring = liveAction?.getInteractPlayerDuring() ?: 0L
            if (currentInteractPosition == 0L || currentInteractDuring == 0L) {
                XLog.d(TAG, "doWhenLoopInteract don't start to play")
                return@launch
            }
            XLog.d(TAG, "doWhenLoopInteract ok -> currentInteractDuring:$currentInteractDuring  currentInteractPosition:$currentInteractPosition")
            if (currentInteractDuring - currentInteractPosition <= 1500L) {
                if (loopInteracting.compareAndSet(0, 1)) {
                    cancelLoopInteractTimer()
                    withContext(Dispatchers.Main) {
                        onLoopInteract()
                    }
                }
            }
        }
    }

    /**
     * Only stores the state and sends message 10010 to questionHandler; nothing here acts on the
     * new state directly.
     */
    override fun changeQuestionState(state: Int) {
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * Same mapping as selectErrorNumber in readyToMainTeacher, but keyed on the current state
     * being a praise state instead of praiseEnd.
     */
    fun checkScore() =
        if (needPreActive()) {
            if (userSpeakCount <= 1) 0 else 1
        } else {
            2
        }

    override fun onActivityResume() {
        super.onActivityResume()
        // Restarts the interaction report only for a question that has started and not finished.
        if (!isFinished && isFirstStart.get()) {
            reportOnceIntraceStart()
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // The check runs inside the IO coroutine, so it reads isShowing when the coroutine runs,
        // not when the pause happened.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            if (!isShowing) return@launch
            reportOnceIntraceError()
        }
    }

    /**
     * Saves state, attempt count, question start time and recognized text; setQuestionRecord
     * derives currentVideoPosition from these.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val liveCourseLiveRecordDto = LiveCourseLiveRecordDto()
        liveCourseLiveRecordDto.questionId = questionV3.questionId
        val followQuestionRecordDto =
            LiveInteractFollowQuestionRecordDto()
        followQuestionRecordDto.questionStatus = currentState
        followQuestionRecordDto.userSpeakCount = userSpeakCount
        followQuestionRecordDto.questionStartTime = rule.showTimeStamp
        followQuestionRecordDto.identifyContent = identifyContent
        liveCourseLiveRecordDto.setQuestionRecord(followQuestionRecordDto)
        return liveCourseLiveRecordDto
    }

    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, currentLiveTime: Long) {
        XLog.d(TAG, "setQuestionRecord -> record=${Gson().toJson(record)}")
        // If the live time is more than 100 ms before the question's show time, nothing is
        // restored. isFirstStart is cleared so startQuestion can run later, and the timer is
        // restarted.
        if (currentLiveTime <= rule.showTimeStamp - 100) {
            XLog.d(TAG, "setQuestionRecord: timer start")
            isFirstStart.set(false)
            startTimer()
            return
        }
        this.currentRecord = record

        val questionRecord =
            record.getQuestionRecord(
                regulation?.qTypeId
            ) ?: return

        val followQuestionRecordDto: LiveInteractFollowQuestionRecordDto? =
            questionRecord as? LiveInteractFollowQuestionRecordDto

        followQuestionRecordDto?.let {
            XLog.d(
                TAG,
                "setQuestionRecord: restore with questionRecord"
            )
            // When the record asks for a restart, every field goes back to zero or empty and the
            // question starts over; otherwise the saved state is shown again.
            val isReStartInteractive = record.reStartInteractiveWhenResume
            currentState = if (isReStartInteractive) 0 else followQuestionRecordDto.questionStatus
            userSpeakCount = if (isReStartInteractive) 0 else followQuestionRecordDto.userSpeakCount
            // In guide state the guide for attempt n plays at position n−1, so the count is
            // reduced by one, never below 0. Example: status 4 with count 2 restores position 1,
            // and status 3 with count 2 restores position 2.
            currentVideoPosition =
                if (isReStartInteractive) 0 else if (followQuestionRecordDto.questionStatus == 4) {
                    (followQuestionRecordDto.userSpeakCount - 1).coerceAtLeast(0)
                } else followQuestionRecordDto.userSpeakCount
            identifyContent =
                if (isReStartInteractive) "" else followQuestionRecordDto.identifyContent
            if (isReStartInteractive) {
                startQuestion()
            } else {
                changeQuestionState(currentState)
            }
        }
    }

    override var boardStatusListener: ILiveCourseRealStudentWordBoardListener? = null

    /**
     * The field is nulled after cancel because a cancelled java.util.Timer cannot be scheduled
     * again; startTimer always builds a new one.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer() called")
        timer = Timer()
        // Runs StartTimerTask right away and then every 30 ms until cancelTimer.
        timer?.schedule(StartTimerTask(this), 0, 30)
    }

    fun startQuestion() {
        // The compareAndSet lets only the first call start the question; later calls log and
        // return until isFirstStart is set back to false.
        if (!isFirstStart.compareAndSet(false, true)) {
            XLog.d(TAG, "isStart " + isFirstStart.get())
            return
        }
        cleanQuestion()
        changeQuestionState(3)
        reporter?.reportInteract(
            roomId = liveAction?.roomId ?: "",
            requestId = requestId,
            courseId = qListener?.getCourseId() ?: 0,
            sessionId = sessionV3.sessionId,
            questionId = questionV3.questionId,
            recordType = 1,
            courseTableId = qListener?.getCourseInfoDto()?.courseTableId ?: 0
        )
        reporter?.reportQuestionEvent(
            event = "yd_small_class_interaction_start",
            extraParams = null
        )
        // Set last, after the listening state and start reports have been issued.
        isShowing = true
    }

    private fun tempSendMessageToHouge(name: String) {
        XLog.d(TAG, name)
        // Always logs the message, and posts it to the log board only when the MMKV live-course
        // config enables it.
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            EventBus.getDefault()
                .post(RecognizeResultEvent().apply { this.statusInfo = name })
        }
    }

    /**
     * Reports the current interact state and any feedback video still playing; playingOfflineVideo
     * is null between videos.
     */
    override fun snapShot(): QuestionInfo {
        return QuestionInfo(
            questionV3.questionId,
            questionV3.qname,
            questionV3.qTypeName,
            currentInteractState,
            playingOfflineVideo
        )
    }
}

/*
 * Runs one follow-read question inside a live course as a small integer state machine layered on
 * the base live-interaction view. A timer, or the looping interact player, starts the question at
 * the rule's show timestamp. State 3 plays the listening video and starts speech evaluation under
 * a fresh requestId, and the recognizer callbacks score the attempt and pick a feedback state (5,
 * 7, 21, 22, 23 or 24) whose offline video is then played. When that video completes, its url and
 * vid are mapped back to the state, which either loops to state 3 for another try or finishes the
 * question; player failures jump to state 9, which hands playback back to the main teacher video.
 * changeQuestionState only stores currentState and posts message 10010 to questionHandler, while
 * showQuestion does the work for each state, and the counters here are saved to and restored from
 * a live record.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.VideoInfo
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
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
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 在线直播课程 课中 互动式跟读题
 */
class QLiveInteractFollowQuestionView : QBaseLiveInteractQuestionView,
    LiveCourseRealStudentWordBoardStatusProvider {

    companion object {
        private const val TAG = "QLiveInteractFollowQuestionView"
    }

    /**
     * Word board that mirrors recording status, volume, countdown and the scored answer; every
     * call on it is null-safe, so the view still runs when none is set.
     */
    override var boardStatusListener: ILiveCourseRealStudentWordBoardListener? = null

    /**
     * Position of the main live stream, read on the timer thread in startTimer and compared with
     * rule.showTimeStamp, hence volatile.
     */
    @Volatile
    var currentPosition = 0L
    /**
     * Number of scored (non-silent) attempts; it is incremented in next(3) and decides between a
     * retry (21) and giving up (24).
     */
    var userSpeakCount = 0
    /**
     * Silent or failed recognitions since the last scored attempt; onSuccess resets it, so state 7
     * needs two silences in a row.
     */
    private var userNoSpeakCount = 0
    /**
     * Counts every answer round, scored or silent; it feeds the magic-stone score and mistake
     * count in readyToMainTeacher.
     */
    private var interactCount = 0
    /**
     * Raw evaluator result of the last scored attempt; it is cleared at the start of each
     * recognition round and split on "|" by showResultInBoard.
     */
    private var identifyContent = ""
    private var userSpeakContent = ""

    /**
     * Record restored by setQuestionRecord; readyToMainTeacher clears it unless isError is set, so
     * only the error path passes it on to playMainTeacherVideo.
     */
    private var currentRecord: LiveCourseLiveRecordDto? = null

    var hasShownQuestionEndLottie = false

    /**
     * Url of the last completed feedback video; it is rotated into reportPreVideoUrl when the next
     * one completes.
     */
    private var reportVideoUrl: String = ""
    private var reportPreVideoUrl: String = ""

    /**
     * Polling timer owned by startTimer and cancelTimer; at most one exists, because startTimer
     * cancels any previous one first.
     */
    private var timer: Timer? = null

    /** 题目状态 */
    private var showLottie = false
    /**
     * Set when a praise state (22 or 23) is shown; it switches the end-of-question score formula
     * in readyToMainTeacher.
     */
    private var praiseEnd = false
    /**
     * Last countdown flag sent to the board, kept so that onRecognizing only pushes changes.
     */
    private var showCountDown = false

    /** 当前是否正在展示该题目(包括语音引导、互动视频播放、结果总结的一个完整过程) */
    private var isShowing = false
    /**
     * Set only when a restored record holds an unknown state; it keeps currentRecord alive for
     * readyToMainTeacher.
     */
    private var isError = false
    private var isFirstListen = true
    /**
     * Replaced in onAdd with the cast regulation; until then it holds a default rule.
     */
    var rule = BaseRegulation.RLiveInteractFollow()

    /**
     * Timestamps used for reported durations: recognition start and end, and when the current
     * offline feedback video began (0 means none is playing).
     */
    private var audioDetectorStartTime = 0L
    private var audioDetectorEndTime = 0L
    private var videoPlayerStartTime = 0L
    /**
     * Feedback video being played; it is set in playOfflineAIVideo, cleared when that video
     * completes or errors, and exposed through snapShot.
     */
    private var playingOfflineVideo: VideoInfo? = null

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
     * A failure of the listening (transfer) player ends the interaction: state 9 returns to the
     * main teacher and the round is reported as not correct. The call is ignored when the question
     * is not showing.
     */
    override fun onTransferPlayerError() {
        if (!isShowing) {
            return
        }
        XLog.d(TAG, "transferplayer error, change to main teacher")
        changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed(
            "倾听视频播放失败",
            questionV3.qname
        )
        reportOnceIntrace(
            correct = false,
            requestId = requestId
        )
    }

    /**
     * Completion is handled exactly like an error: the question jumps to state 9 and is reported
     * as not correct, with the same failure message.
     */
    override fun onTransferPlayerComplete() {
        if (!isShowing) {
            return
        }
        XLog.d(TAG, "transferplayer complete, change to main teacher")
        changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed(
            "倾听视频播放失败",
            questionV3.qname
        )
        reportOnceIntrace(
            correct = false,
            requestId = requestId
        )
    }

    /**
     * Reports the end of a feedback video. The elapsed time is taken, and videoPlayerStartTime
     * reset to 0, before the coroutine runs, so a second call without a new video reports time 0.
     * The video is captured into lastVideo because callers clear playingOfflineVideo right after
     * this call.
     */
    private fun reportInteractEnd(
        condition: String,
        errorMsg: String? = null,
        errorCode: Int? = null,
        needDuration: Boolean = true
    ) {
        val interactingTime =
            if (videoPlayerStartTime == 0L) 0L else System.currentTimeMillis() - videoPlayerStartTime
        val lastVideo = playingOfflineVideo
        videoPlayerStartTime = 0L
        lifecycleScope?.launch {
            val questionReporter = reporter ?: return@launch
            val params = mutableMapOf<String, Any>(
                "condition" to condition,
                "time" to interactingTime,
                "requestid" to requestId
            )

            if (errorMsg != null) {
                params["is_success"] = 0
                params["message"] = errorMsg
                // A non-null errorMsg requires a non-null errorCode; otherwise the non-null
                // assertion throws inside the coroutine.
                params["errcode"] = errorCode!!
            } else {
                params["is_success"] = 1
            }
            if (needDuration) {
                // -1 marks that no liveAction is available to ask for the duration.
                params["video_duration"] = liveAction?.getInteractPlayerDuring() ?: -1L
            }
            lastVideo?.let { video ->
                params["video_type"] = video.videoType
                params["video"] = video.videoUrl
            }
            questionReporter.reportQuestionEvent("yd_interactive_question_end_feedback_video", params)
        }
    }

    /**
     * The url is mapped to a state with an empty vid, so the condition is only non-empty when a
     * rule video also has an empty vod id. The round is reported as not correct before the code
     * decides how to recover.
     */
    override fun onInteractPlayerError(url: String, errorInfo: LivePlayerErrorInfo) {
        XLog.d("interactplayer error")
        reportInteractEnd(
            condition = stateToCondition(checkStateByUrlAndVid("", url)),
            errorMsg = errorInfo.errorMsg,
            errorCode = errorInfo.errorCode
        )
        reportOnceIntrace(correct = false, requestId = requestId)
        LiveCourseReporter.reportInteractingFailed(
            "反馈视频播放失败",
            questionV3.qname
        )

        // Four codes are handed to qListener as player errors. For -12305, debug builds continue
        // only after the dialog is confirmed, and release builds continue directly; any other code
        // continues at once.
        when (errorInfo.errorCode) {
            -12309, -12307, -12306, -12308 -> {
                qListener?.onQuestionPlayerError(errorInfo)
            }

            -12305 -> {
                if (AppConfig.isDebug()) {
                    // MainScope is used so the dialog is shown on the main thread wherever the
                    // player callback arrives.
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog(
                            context
                        ) {
                            onPlayerErrorContinue()
                        }.show()
                    }
                } else {
                    onPlayerErrorContinue()
                }
            }

            else -> {
                onPlayerErrorContinue()
            }
        }
    }

    /**
     * Gives up on the feedback video and goes to state 9 so the main teacher resumes; it does
     * nothing once the question stops showing.
     */
    internal fun onPlayerErrorContinue() {
        if (!isShowing) {
            return
        }
        playingOfflineVideo = null

        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_complete",
            mutableMapOf(
                "times" to userSpeakCount,
                "condition" to "反馈报错"
            )
        )
        changeQuestionState(9)
    }

    /**
     * Normal end of a feedback video. The url and vid identify which feedback was playing, and
     * next(state) decides whether to listen again or to finish.
     */
    override fun onInteractPlayerComplete(vid: String, url: String) {
        XLog.d("interactplayer complete")
        if (!isShowing) {
            return
        }
        val state = checkStateByUrlAndVid(vid, url)
        val condition = stateToCondition(state)
        // 上报结束时会清零开始时间，这里先保留
        val playStartTime = videoPlayerStartTime
        reportInteractEnd(condition = condition)
        playingOfflineVideo = null
        // Only a non-empty previous url is rotated into reportPreVideoUrl, so the first completion
        // leaves it empty.
        if (reportVideoUrl.isNotEmpty()) {
            reportPreVideoUrl = reportVideoUrl
        }
        reportVideoUrl = url
        LiveCourseReporter.reportLiveInfo.preVideo = reportPreVideoUrl
        LiveCourseReporter.reportLiveInfo.replyVideo = url
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
            System.currentTimeMillis() - playStartTime
        // Positional arguments: the correct flag, a zero, the reply url, another zero, the
        // listening video's original url, the delay from recognition start to the feedback video
        // start, then both request ids.
        reportOnceIntrace(
            true,
            0,
            url,
            0,
            rule.listenVideoOriginalUrl,
            playStartTime - audioDetectorStartTime,
            requestId,
            LiveCourseReporter.reportLiveInfo.evaluateRequestId
        )
        XLog.d(TAG, "onInteractPlayerComplete: vid : $vid  url $url")
        VolcReportConstants.onEvent("yd_small_class_interaction_stop_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", url)
            .addParam("condition", condition)
            .report()
        // States 5 and 21 loop back to listening; 7, 22, 23 and 24 finish the question; and 0 (no
        // match) also restarts listening.
        next(state)
    }

    /**
     * Both url and vod id must equal one of the rule's feedback videos. The result is the state
     * that played that video, or 0 when none matches; for example, promptOnceMore's pair gives 21.
     */
    private fun checkStateByUrlAndVid(vid: String, url: String): Int {
        return when {
            (url == rule.promptUnsaidOnce.videoUrl && vid == rule.promptUnsaidOnce.vodId) -> {
                5
            }

            (url == rule.promptUnsaidTwice.videoUrl && vid == rule.promptUnsaidTwice.vodId) -> {
                7
            }

            (url == rule.promptOnceMore.videoUrl && vid == rule.promptOnceMore.vodId) -> {
                21
            }

            (url == rule.promptBigPraise.videoUrl && vid == rule.promptBigPraise.vodId) -> {
                22
            }

            (url == rule.promptLittlePraise.videoUrl && vid == rule.promptLittlePraise.vodId) -> {
                23
            }

            (url == rule.promptEndEncourage.videoUrl && vid == rule.promptEndEncourage.vodId) -> {
                24
            }

            else -> {
                0
            }
        }
    }

    /**
     * Filters stale recognizer callbacks: results are dropped while the view is in the background,
     * or when their requestId is not the one created by the latest readyToAudioDetector call.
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
        // A result with zero speech time is treated as silence, even though it arrived through the
        // success path.
        if (entity.speechTime == 0L) {
            onSilent(entity)
            return
        }

        if (!checkQState(entity.requestId)) {
            return
        }
        val evaluatorResult =
            entity.result.evaluatorResultInfo
        val overAll = entity.result.overAll

        tempSendMessageToHouge("526评测结束: 得分:$overAll 评测结果: $evaluatorResult")

        // Checked after the debug message is sent, so the log board still shows results that
        // arrive after the question ended.
        if (!isShowing) {
            return
        }
        XLog.d(
            TAG,
            "onDetectorFinished evaluatorResult: $evaluatorResult  userSpeakCount $userSpeakCount"
        )
        // audioDetectorEndTime is the baseline for the reply interval measured when the feedback
        // video starts.
        audioDetectorEndTime = System.currentTimeMillis()
        // A scored attempt ends the run of silences, so two silences separated by speech never
        // reach state 7.
        userNoSpeakCount = 0
        interactCount++
        identifyContent = evaluatorResult ?: ""
        LiveCourseReporter.reportLiveInfo.identifyContent = identifyContent
        LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
        // "times" is userSpeakCount + 1 because next(3) increments the counter only afterwards.
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize",
            mutableMapOf(
                "time" to (System.currentTimeMillis() - audioDetectorStartTime).div(1000.0),
                "result" to userSpeakContent,
                "identify_result" to identifyContent,
                "requestid" to entity.requestId,
                "is_success" to 1,
                "times" to userSpeakCount + 1
            )
        )

        // overAll is sent as the reply result and then drives the score bands in next(3).
        reportReply(overAll.toString())
        next(3, overAll)
    }

    /**
     * Silence reports "times" without the +1 used by onSuccess, because a silent round does not
     * count as a scored attempt.
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) {
            return
        }
        tempSendMessageToHouge("526评测结束: 用户未说话")
        audioDetectorEndTime = System.currentTimeMillis()

        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize",
            mutableMapOf(
                "time" to (System.currentTimeMillis() - audioDetectorStartTime).div(1000.0),
                "result" to "",
                "identify_result" to "",
                "requestid" to recognizeEntity.requestId,
                "is_success" to 1,
                "times" to userSpeakCount
            )
        )

        processSilence()
    }

    /**
     * A recognizer error is reported with is_success 0 and then treated exactly like silence, so
     * it counts toward the two-silence limit.
     */
    override fun onError(
        errorCode: Int,
        errorMsg: String,
        recognizeEntity: LiveCourseRecognizeActionDataEntity
    ) {
        if (!checkQState(recognizeEntity.requestId)) {
            return
        }
        audioDetectorEndTime = System.currentTimeMillis()

        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize",
            mutableMapOf(
                "time" to (System.currentTimeMillis() - audioDetectorStartTime).div(1000.0),
                "result" to "",
                "identify_result" to "",
                "requestid" to recognizeEntity.requestId,
                "is_success" to 0,
                "times" to userSpeakCount,
                "message" to errorMsg,
                "errcode" to errorCode
            )
        )

        tempSendMessageToHouge("526评测结束: 评测报错， errorMsg: $errorMsg")
        processSilence()
    }

    /**
     * Recognizer status 5 means the countdown is shown. The method returns true only when that
     * flag changes, so the board is updated once per transition rather than on every callback.
     */
    private fun switchCountDownStatus(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        val recognizeStatus = entity.recognizeStatus
        val needShowCountDown = recognizeStatus == 5
        if (needShowCountDown != showCountDown) {
            showCountDown = needShowCountDown
            return true
        }
        return false
    }

    override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        super.onRecognizing(recognizeEntity)
        if (!hasFront) {
            return
        }
        XLog.d(TAG, "onRecognizing: status ${recognizeEntity.recognizeStatus}")
        if (switchCountDownStatus(recognizeEntity)) {
            boardStatusListener?.update(
                1,
                1,
                rule.qEvalLang,
                null,
                "",
                showCountDown
            )
        }
    }

    /**
     * Volume is forwarded to the board only while in the foreground; the base handler is also
     * skipped in the background.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        if (!hasFront) {
            return
        }
        super.onVolumeChanged(volume, data)
        boardStatusListener?.onVolumeChanged(volume, data)
    }

    /**
     * Counts a silent round and reports a reply of "0" before choosing between the first (5) and
     * the final (7) silence prompt.
     */
    private fun processSilence() {
        if (!isShowing) {
            return
        }
        userNoSpeakCount++
        interactCount++
        LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
        XLog.d(TAG, "onDetectorSilent $userNoSpeakCount")
        reportReply("0")

        next(4)
    }

    /**
     * Central transition table; it maps the outcome of a round, or of a finished feedback video,
     * to the next state.
     */
    private fun next(state: Int, data: Any? = null) {
        XLog.d(
            TAG,
            "next $state  data: $data  userNoSpeakCount:$userNoSpeakCount userSpeakCount:$userSpeakCount"
        )
        when (state) {
            0 -> changeQuestionState(3)

            // Score bands: below 50 retries once (21) and gives up on the second scored miss (24);
            // 50 to 79 earns a little praise (23); 80 and above earns a big praise (22). For
            // example, scores 40 then 45 go to 21 then 24, while 70 goes straight to 23.
            3 -> {
                userSpeakCount++
                LiveCourseReporter.reportLiveInfo.recognizeTime =
                    System.currentTimeMillis() - audioDetectorEndTime
                // data must be an Int score here, since next(3) is only called from onSuccess with
                // overAll.
                val score = data as Int
                if (score < 50) {
                    showLottie = false
                    if (userSpeakCount >= 2) {
                        changeQuestionState(24)
                    } else {
                        changeQuestionState(21)
                    }
                } else if (score < 80) {
                    showLottie = true
                    changeQuestionState(23)
                } else {
                    showLottie = true
                    changeQuestionState(22)
                }
            }

            // The first silence gives userNoSpeakCount 1 and state 5 (encourage, then listen
            // again); a second consecutive silence gives 2 and state 7 (end).
            4 -> {
                showLottie = false
                if (userNoSpeakCount < 2) {
                    changeQuestionState(5)
                } else {
                    changeQuestionState(7)
                }
            }

            // After the encourage or once-more video, the question returns to listening, which
            // starts a new recognition round.
            5 -> {
                changeQuestionState(3)
            }

            21 -> {
                changeQuestionState(3)
            }

            // States 7, 22, 23 and 24 report the completion condition with the number of scored
            // attempts, then finish through correctFinished.
            7 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf(
                        "condition" to "不说话结束",
                        "times" to userSpeakCount
                    )
                )
                correctFinished()
            }

            22, 23 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf(
                        "condition" to "正确",
                        "times" to userSpeakCount
                    )
                )
                correctFinished()
            }

            24 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf(
                        "condition" to "不正确",
                        "times" to userSpeakCount
                    )
                )
                correctFinished()
            }

            9 -> {
                changeQuestionState(9)
            }
        }
    }

    /**
     * Add to Queue
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        // Registers the question: it is reported, the regulation becomes this question's rule (the
        // cast throws if it is another rule type), and the first requestId is created. Polling for
        // the show timestamp then starts while the listening video is prepared ahead of time.
        super.onAdd(qPosition, sPosition, delayTime)
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_add",
            mutableMapOf(
                "qid" to questionV3.questionId,
                "subject_type" to questionV3.qTypeName,
                "subject_name" to questionV3.qname
            )
        )
        rule = regulation as BaseRegulation.RLiveInteractFollow
        XLog.d(
            TAG,
            "correctendwait: ${rule.correctEndSilentWaitTime} incorrectendwait: ${rule.inCorrectEndSilentWaitTime}"
        )
        requestId = createRequestId()
        XLog.d(TAG, Gson().toJson(rule))
        startTimer()
        liveAction?.preparedListenVideo("", rule.listenVideoUrl, 0, "", rule.questionId)
    }

    /**
     * Stops the start timer and any interactive video so neither can fire after release.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
        liveAction?.cancelInteractVideo()
    }

    /**
     * The evaluator text is read as "score|…": the part before the first "|" is shown as the
     * score. Status 3 needs both isAnswerRight and a "|" in the text; otherwise the status is 4.
     * For example, "85|abc" with a right answer shows 85 with status 3, while an empty text shows
     * an empty score with status 4.
     */
    private fun showResultInBoard(identifyContent: String, isAnswerRight: Boolean) {
        val showAnswer = rule.qStandardAnswer
        val score = identifyContent.split("|").firstOrNull() ?: ""
        val statusInWordBoard = if (isAnswerRight && identifyContent.contains("|")) {
            3
        } else {
            4
        }
        boardStatusListener?.update(
            statusInWordBoard,
            1,
            rule.qEvalLang,
            showAnswer,
            score
        )
    }

    /**
     * Carries out the side effects of currentState: feedback states update the board and play
     * their offline video, 3 starts a listening round, and 9 returns to the main teacher. Every
     * call ends by posting a LiveCourseInteractEvent.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion $currentState")
        when (currentState) {
            5 -> {
                showResultInBoard(identifyContent, false)
                playOfflineAIVideo("鼓励", rule.promptUnsaidOnce)
            }

            21 -> {
                showResultInBoard(identifyContent, false)
                playOfflineAIVideo("再来一遍", rule.promptOnceMore)
            }

            // The main teacher is paused and the mic opened before recognition starts, and
            // recognition is started before the listening video plays.
            3 -> {
                liveAction?.pauseMainTeacherVideo()
                liveAction?.appearAndOpenMic(true)
                readyToAudioDetector()
                readyToListen()
            }

            22 -> {
                // Only the big praise passes true to the board; the little praise still shows
                // status 4.
                praiseEnd = true
                showResultInBoard(identifyContent, true)
                playOfflineAIVideo("大表扬", rule.promptBigPraise)
            }

            23 -> {
                praiseEnd = true
                showResultInBoard(identifyContent, false)
                playOfflineAIVideo("小表扬", rule.promptLittlePraise)
            }

            7 -> {
                showResultInBoard(identifyContent, false)
                playOfflineAIVideo("结束", rule.promptUnsaidTwice)
            }

            24 -> {
                showResultInBoard(identifyContent, false)
                playOfflineAIVideo("结束鼓励", rule.promptEndEncourage)
            }

            9 -> {
                readyToMainTeacher()
            }
        }

        val liveCourseInteractEvent = LiveCourseInteractEvent()
        EventBus.getDefault().post(liveCourseInteractEvent)
    }

    /**
     * True only after a praise state (22 or 23) was chosen; every other state clears it.
     */
    override fun needPreActive(): Boolean {
        return showLottie
    }

    /**
     * Alternative start trigger: once the interactive player is within 1500 ms of its end, the
     * question is started on the main thread. The compare-and-set on loopInteracting lets only the
     * first qualifying tick start it, and a position or duration of 0 means playback has not
     * begun, so that tick is ignored.
     */
    override fun doWhenLoopInteract() {
        super.doWhenLoopInteract()
        lifecycleScope?.launch(Dispatchers.IO) {
            val currentInteractPosition = liveAction?.getInteractPlayerPosition() ?: 0L
            val currentInteractDuring = liveAction?.getInteractPlayerDuring() ?: 0L
            if (currentInteractPosition == 0L || currentInteractDuring == 0L) {
                XLog.d(TAG, "doWhenLoopInteract don't start to play")
                return@launch
            }
            XLog.d(
                TAG,
                "doWhenLoopInteract ok -> currentInteractDuring:$currentInteractDuring  currentInteractPosition:$currentInteractPosition"
            )
            if (currentInteractDuring - currentInteractPosition <= 1500L) {
                if (loopInteracting.compareAndSet(0, 1)) {
                    cancelLoopInteractTimer()
                    withContext(Dispatchers.Main) {
                        startQuestion()
                    }
                }
            }
        }
    }

    /**
     * 被添加到队列后，实际开始答题
     */
    internal fun startQuestion() {
        // Runs only once: isFirstStart flips from false to true, so a second trigger from the
        // timer or the loop check returns here. setQuestionRecord resets it to false when the live
        // time is still before the question.
        if (!isFirstStart.compareAndSet(false, true)) {
            XLog.d(TAG, "isStart ${isFirstStart.get()}")
            return
        }
        // Resets the question before entering state 3, then reports the interaction start (type 1)
        // and marks the question as showing.
        cleanQuestion()
        changeQuestionState(3)
        reporter?.reportInteract(
            liveAction?.roomId ?: "",
            requestId,
            qListener?.getCourseId() ?: 0,
            sessionV3.sessionId,
            questionV3.questionId,
            1,
            qListener?.getCourseInfoDto()?.courseTableId ?: 0
        )
        reporter?.reportQuestionEvent("yd_small_class_interaction_start", null)
        isShowing = true
    }

    /**
     * Saves the state and counters so that setQuestionRecord can resume the question later.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val record = LiveCourseLiveRecordDto()
        record.questionId = questionV3.questionId
        val questionRecord = LiveInteractFollowQuestionRecordDto()
        questionRecord.questionStatus = currentState
        questionRecord.userNoSpeakCount = userNoSpeakCount
        questionRecord.userSpeakCount = userSpeakCount
        questionRecord.questionStartTime = rule.showTimeStamp
        questionRecord.identifyContent = identifyContent
        questionRecord.interactCount = interactCount

        record.setQuestionRecord(questionRecord)
        return record
    }

    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        XLog.d(TAG, "setQuestionRecord -> record=${Gson().toJson(record)}")
        // A record taken at least 100 ms before the show timestamp means the question has not
        // started yet, so it is re-armed instead of restored. For example, showTimeStamp 10000
        // with liveTime 9900 restarts the timer.
        if (liveTime <= rule.showTimeStamp - 100) {
            isFirstStart.set(false)
            startTimer()
            return
        }
        currentRecord = record
        val questionRecord = record.getQuestionRecord(regulation?.qTypeId)
        (questionRecord as? LiveInteractFollowQuestionRecordDto)?.let { detail ->
            val handler = CoroutineExceptionHandler { _, throwable ->
                XLog.e(TAG, "setQuestionRecord error: ${throwable.message} state : ${record.eventType}")
            }
            lifecycleScope?.launch(Dispatchers.Main + handler) {
                XLog.d(
                    TAG,
                    "setQuestionState $userSpeakCount" +
                            "  userNoSpeakCount : $userNoSpeakCount" +
                            " state : ${record.eventType} ${record.liveStatus} ${record.liveTime}"
                )
                // With reStartInteractiveWhenResume, all counters are cleared and the question
                // starts over; otherwise they are restored and the saved state is resumed.
                val reStart = record.reStartInteractiveWhenResume
                userSpeakCount = if (reStart) 0 else detail.userSpeakCount
                userNoSpeakCount = if (reStart) 0 else detail.userNoSpeakCount
                interactCount = if (reStart) 0 else detail.interactCount
                identifyContent = if (reStart) "" else detail.identifyContent
                if (reStart) {
                    startQuestion()
                    return@launch
                }

                when (detail.questionStatus) {
                    9 -> {
                        changeQuestionState(9)
                    }

                    // An interrupted listening round (0 or 3), and states 2 and 4, which are
                    // logged as errors, all resume by starting a new listening round through
                    // next(0).
                    0, 3 -> {
                        currentState = 0
                        next(currentState)
                    }

                    2, 4 -> {
                        XLog.e(TAG, "SET ERROR STATE: ${detail.questionStatus}")
                        currentState = 0
                        next(currentState)
                    }

                    5 -> {
                        changeQuestionState(5)
                    }

                    21 -> {
                        changeQuestionState(21)
                    }

                    // The praise states restore showLottie, which changeQuestionState does not
                    // set.
                    23 -> {
                        showLottie = true
                        changeQuestionState(23)
                    }

                    22 -> {
                        showLottie = true
                        changeQuestionState(22)
                    }

                    24 -> {
                        changeQuestionState(24)
                    }

                    7 -> {
                        changeQuestionState(7)
                    }

                    else -> {
                        // Unknown states set isError and finish the question with an error reason,
                        // so the restored record is kept for the main teacher.
                        XLog.d(TAG, "SET ERROR STATE")
                        isError = true
                        correctFinished(0, 0, "SET_ERROR_STATE")
                    }
                }
            }
        }
    }

    /**
     * Only records the state and posts message 10010; the logged stack trace shows which path
     * triggered each transition.
     */
    override fun changeQuestionState(state: Int) {
        XLog.d(TAG, "changeQuestionState $state ${Throwable().stackTraceToString()}")
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * 切换到主视频
     */
    private fun readyToMainTeacher() {
        // Hands playback back to the main teacher only once, because isFinished guards against
        // repeated state 9. The method then reports the interaction end (type 2) and passes the
        // computed score to the magic-stone animation before marking the question as no longer
        // showing.
        tempSendMessageToHouge("切换主视频 isFinished: $isFinished")
        if (AppConfig.isDebug()) {

        }
        XLog.d(TAG, "readyToMainTeacher $isError")
        if (isError) {
        } else {
            currentRecord = null
        }
        if (isFinished) {
            return
        }
        isFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            // 回归主讲
            liveAction?.playMainTeacherVideo(currentRecord)
            reporter?.reportInteract(
                liveAction?.roomId ?: "",
                requestId,
                qListener?.getCourseId() ?: 0,
                sessionV3.sessionId,
                questionV3.questionId,
                2,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )

            // Praise on the first round scores 3, and praise after earlier rounds scores 2.
            // Without praise, a question with no scored attempt scores 1 and one with any scored
            // attempt scores 2. For example, silence followed by a score of 90 gives interactCount
            // 2, a score of 2 and a mistakeCount of 1.
            val calculateScore = if (praiseEnd) {
                if (interactCount == 1) 3 else 2
            } else {
                if (userSpeakCount == 0) 1 else 2
            }
            // The first argument is userSpeakCount - 1, which is -1 when no attempt was scored;
            // the end-animation flag is the inverse of hasShownQuestionEndLottie.
            qListener?.let { listener ->
                listener.showMagicStoneLottie(
                    userSpeakCount - 1,
                    "",
                    "",
                    "",
                    100,
                    0,
                    !hasShownQuestionEndLottie,
                    false,
                    ArrayList<VoiceInfoForReport>(),
                    rule.getInitStatModel().apply {
                        this.calculateScore = calculateScore
                        // Each round except the praised one counts as a mistake.
                        mistakeCount = interactCount - if (praiseEnd) 1 else 0
                    }
                )

            }

            isShowing = false
        }
    }

    /** 播放离线 AI 互动视频 */
    private fun playOfflineAIVideo(tag: String, liveCourseInteractDto: LiveCourseInteractDto) {
        // Marks the view as playing a video and remembers that video for snapShot and
        // reportInteractEnd. It also sets videoPlayerStartTime so the end report can measure
        // playback, while the reply interval is measured from the end of the last recognition.
        tempSendMessageToHouge("播放${tag}视频")
        if (AppConfig.isDebug()) {

        }
        XLog.d(
            TAG,
            "$tag : ${liveCourseInteractDto.vodId} ${liveCourseInteractDto.videoUrl}"
        )
        currentInteractState =
            QBaseLiveInteractQuestionView.INTERACT_STATE_VIDEO_PLAYING
        // Type 1 video info that wraps only the url.
        playingOfflineVideo =
            VideoInfo(1, liveCourseInteractDto.videoUrl)
        liveAction?.playOfflineAIVideo(liveCourseInteractDto.vodId, liveCourseInteractDto.videoUrl)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", liveCourseInteractDto.videoUrl)
            .addParam("condition", tag)
            .report()

        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = tag
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to tag,
                "times" to userSpeakCount,
                "time" to (System.currentTimeMillis() - audioDetectorEndTime).div(1000.0),
                "isGPT" to "否",
                "requestid" to requestId
            )
        )
    }

    /**
     * 开始语音检测
     */
    private fun readyToAudioDetector() {
        tempSendMessageToHouge("开始语音检测")
        if (AppConfig.isDebug()) {

        }
        // A new requestId for each round makes checkQState reject results from any earlier round;
        // the previous id is kept as the parent in the report info.
        val parentRequestId = requestId
        requestId = createRequestId()
        currentInteractState =
            QBaseLiveInteractQuestionView.INTERACT_STATE_LISTENING
        // Replaces the shared report info, so any fields written by earlier rounds are discarded.
        LiveCourseReporter.reportLiveInfo = ReportLiveInfo().apply {
            requsetId = this@QLiveInteractFollowQuestionView.requestId
            this.parentId = parentRequestId

            userId = UserConstants.userInfo.userId
            startTime = LiveCourseDataWrapper.liveStartTime
            questionId = questionV3.questionId
            questionName = questionV3.qname
            qtVideo = rule.listenVideoUrl
            courseId = qListener?.getCourseId() ?: 0
            courseName = LiveCourseActivity.courseNameForReport
            evaluateRequestId = ""
        }
        reportOnceIntraceStart()
        XLog.d(TAG, "readyToAudioDetector requestId:$requestId")

        // Cleared so that a round ending in silence shows no stale result on the board.
        identifyContent = ""
        audioDetectorStartTime = System.currentTimeMillis()
        showLottie = false
        // qEvalLang 1 selects the Chinese evaluator config; any other value selects English.
        val isEnLang = rule.qEvalLang != 1
        // 默认配置
        val config = (if (isEnLang) {
            ConfigConstants.getConfigData().speechRecognizeEvaluatorENConfig
        } else {
            ConfigConstants.getConfigData().speechRecognizeEvaluatorCHConfig
        }).let { common ->
            val correctEndSilentWaitTime = rule.correctEndSilentWaitTime.takeIf { it != -2L }
            if (correctEndSilentWaitTime != null) {
                common.copy(correctEndSilentWaitTime = correctEndSilentWaitTime)
            } else {
                common
            }
        }.let { common ->
            val incorrectEndSilentWaitTime = rule.inCorrectEndSilentWaitTime.takeIf { it != -2L }
            if (incorrectEndSilentWaitTime != null) {
                common.copy(
                    inCorrectEndSilentWaitTime = incorrectEndSilentWaitTime
                )
            } else {
                common
            }
        }
        // The maximum recording time comes from the config and the answer's word count.
        val maxSpeechTimeFinal = config.getSpeechMaxDuration(rule.qAnswerWordNum)

        showCountDown = false
        boardStatusListener?.update(
            1,
            1,
            rule.qEvalLang,
            rule.qShowAnswer,
            "",
            false
        )

        // The audio path includes userSpeakCount, so each scored attempt writes its own file; the
        // answer is compared with punctuation removed.
        liveAction?.getILiveRecognizeActionManager()?.startRecognizeAudio(
            AudioDetectorInfoModel(
                requestId = requestId,
                evaluationAudioPath = LiveConstants.getLiveEvaAudioPath(
                    questionV3.questionId,
                    questionV3.qTypeId,
                    userSpeakCount,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0
                ),
                audioAnswer = rule.qStandardAnswer.removePunctuation(),
                evalLang = rule.qEvalLang,
                questionName = questionV3.qname,
                qTypeId = questionV3.qTypeId,
                detectorDuration = maxSpeechTimeFinal,
                config = config,
                evaluateThreshold = ConfigConstants.getConfigData().followMinStopScore,
                evaluatorTaskKey = "live_course_recognize_action_evaluator_follow_task"
            )
        )

        tempSendMessageToHouge("使用新评测方式")
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_recognize",
            mutableMapOf(
                "times" to userSpeakCount,
                "requestid" to requestId
            )
        )
        val handler = CoroutineExceptionHandler { _, throwable ->
            XLog.e(TAG, "readyToAudioDetector report error: ${throwable.message}")
        }
        lifecycleScope?.launch(Dispatchers.IO + handler) {
            val jsonObj = JSONObject().apply {
                put("condition", questionV3.questionId.toString())
            }
            LogRepo.getInstance().reportUV(
                "reading_live_interaction",
                "Live-question",
                jsonObj.toString()
            )
        }
    }

    /**
     * Posts debug status text to the log board, but only when the board is enabled in the stored
     * live-course config.
     */
    private fun tempSendMessageToHouge(info: String) {
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            val liveCourseRecognizeResultEvent =
                RecognizeResultEvent()
            liveCourseRecognizeResultEvent.statusInfo = info
            EventBus.getDefault().post(liveCourseRecognizeResultEvent)
        }
    }

    /**
     * 播放倾听视频
     */
    private fun readyToListen() {
        // Starts the listening video that the learner repeats; recognition for this round has
        // already started.
        tempSendMessageToHouge("播放倾听视频")
        if (AppConfig.isDebug()) {

        }
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", rule.listenVideoUrl)
        isFirstListen = false
        VolcReportConstants.onEvent("yd_small_class_interaction_start_listening")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("video", rule.listenVideoUrl)
            .report()
    }

    /**
     * Sends the reply result (the score, or "0" for silence) on the IO dispatcher, together with
     * the current requestId and the evaluate request id; failures are only logged.
     */
    private fun reportReply(voiceResult: String) {
        val handler = CoroutineExceptionHandler { _, throwable ->
            XLog.e(TAG, "reportReply error: ${throwable.message}")
        }
        lifecycleScope?.launch(Dispatchers.IO + handler) {
            CourseDataRepo.instance.otherQuestionReplyReport(
                UserConstants.userInfo.uid,
                liveAction?.roomId ?: "",
                requestId, LiveCourseReporter.reportLiveInfo.evaluateRequestId,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0, qListener?.getCourseId() ?: 0,
                sessionV3.sessionId, questionV3.questionId,
                voiceResult
            )
        }
    }

    /**
     * 取消计时同步 Task
     */
    private fun cancelTimer() {
        // When no timer exists, the call only logs and leaves timer null.
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    /**
     * 启动计时同步 Task
     */
    private fun startTimer() {
        // Polls every 30 ms on the Timer's own thread. Once currentPosition reaches
        // rule.showTimeStamp, the timer cancels itself and posts startQuestion to questionHandler;
        // for example, with showTimeStamp 60000, the first tick that sees a position of 60000 or
        // more starts the question.
        cancelTimer()
        XLog.d(TAG, "startTimer() called")
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (currentPosition >= rule.showTimeStamp) {
                    cancelTimer()
                    questionHandler?.post { startQuestion() }
                }
            }
        }, 0L, 30L)
    }

    /**
     * Exposes the current question and interaction state; the video is non-null only while an
     * offline feedback video is playing.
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

    /**
     * Streamed AI replies trigger nothing for this question type.
     */
    override fun onAiStreamAvailable() {
    }

    override fun onAiStreamComplete() {
    }

    /**
     * On resume, reportOnceIntraceStart is called again if the question has started but not
     * finished.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        if (!isFinished && isFirstStart.get()) {
            reportOnceIntraceStart()
        }
    }

    /**
     * On pause, reportOnceIntraceError is called on the IO dispatcher if the question is still
     * showing.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        val handler = CoroutineExceptionHandler { _, throwable ->
            XLog.e(TAG, "onActivityPause report error: ${throwable.message}")
        }
        lifecycleScope?.launch(Dispatchers.IO + handler) {
            if (isShowing) {
                reportOnceIntraceError()
            }
        }
    }

    /**
     * Maps a state to the tag that playOfflineAIVideo used for that feedback video, so start and
     * stop reports carry matching conditions; unknown states give an empty string.
     */
    private fun stateToCondition(state: Int): String {
        return when (state) {
            5 -> {
                "鼓励"
            }
            21 -> {
                "再来一遍"
            }
            22 -> {
                "大表扬"
            }
            23 -> {
                "小表扬"
            }
            7 -> {
                "结束"
            }
            24 -> {
                "结束鼓励"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Question type id; the same number prefixes the evaluation messages sent to the log board.
     */
    override fun getType(): Int {
        return 526
    }
}

/*
 * Drives one self-introduction question in a live course as a small integer state machine:
 * changeQuestionState stores currentState and posts message 10010 to questionHandler, and
 * showQuestion acts on whichever state is current. After onAdd, a 30 ms timer starts the question
 * once currentPosition reaches rule.timeStamp, which moves the view to state 3. State 3 opens the
 * mic, starts speech detection and plays the listening video. Recognition callbacks then feed
 * next(), which sends recognized speech to the reply service and an AI stream (state 8), and sends
 * silence to an encouragement video (5), a finish video (7) or the end (10 then 9). Progress is
 * saved with getQuestionRecord and restored with setQuestionRecord, and most steps post report
 * events that share requestId and the timing fields.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.VideoInfo
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionBaseRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.ReportLiveInfo
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardStatusProvider
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the question view, as the word board's status provider through boardStatusListener, and
 * as the AI-stream pull listener whose callbacks advance the same state machine as the recognizer
 * and player callbacks.
 */
class QLiveSelfIntroductionQuestionView : QBaseLiveInteractQuestionView,
    LiveCourseRealStudentWordBoardStatusProvider, IAIStreamPlayerPullListener {
    /**
     * Receives board updates: status 1 for live or reset recognition, 2 for the final text, 6 for
     * the result shown during feedback videos, plus volume changes.
     */
    override var boardStatusListener: ILiveCourseRealStudentWordBoardListener? = null
    /**
     * Increased once per silent recognition in onSilent before next(4) reads it, so the first
     * silence gives state 5 and the second gives state 7; a value of 2 or more also makes the
     * final report say the user never spoke.
     */
    private var userNoSpeakCount = 0 // 连续不说话的次数
    /**
     * Created by startTimer and cancelled and nulled by cancelTimer, so at most one polling timer
     * exists at a time.
     */
    private var timer: Timer? = null
    /**
     * Read on the Timer's background thread in startTimer and compared with rule.timeStamp, so a
     * write from another thread must be visible there without locking.
     */
    @Volatile
    internal var currentPosition: Long = 0

    //用来记录上报的事件状态
    private var userSpeakState: Int = 0
    /**
     * Detector text from the last successful recognition, cleared on silence; it is shown on the
     * board, sent as the reply text and saved in the question record.
     */
    internal var userSpeakContent: String = ""
    /**
     * Set right after recognition starts; report times are derived from it, e.g. a start at 10000
     * ms and an end at 12500 ms report a time of 2.5 seconds.
     */
    internal var audioDetectorStartTime: Long = 0
    /**
     * Set when a recognition result, error or silence arrives, and used as the base for the
     * interval until a feedback video or stream starts.
     */
    internal var audioDetectorEndTime: Long = 0
    /**
     * Wall-clock start of the current feedback video: 0 means none recorded, and -1 means the AI
     * stream was requested but no frame has arrived yet.
     */
    private var videoPlayerStartTime: Long = 0
    /**
     * Set while the encouragement or finish video plays so that the end report and snapShot can
     * name it; cleared when that video completes or fails.
     */
    private var playingOfflineVideo: VideoInfo? = null
    /**
     * Task id returned by the reply request, empty when the response has no data; it is passed
     * along with the uploaded answer audio.
     */
    var taskId = ""
    /**
     * Evaluator text from the last successful recognition, reset each time detection starts and
     * sent with the reply request.
     */
    var identifyContent = ""
    /**
     * Replaced in onAdd with the regulation cast to this type, so every prompt URL, silence time
     * and timestamp read later comes from there.
     */
    var rule: BaseRegulation.RLiveSelfIntroduction = BaseRegulation.RLiveSelfIntroduction()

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

    private var reportVideoUrl = "" //当前reportVideoUrl，作为思考时视频的上一环节视频地址
    private var reportPreVideoUrl = "" //当前reportPreVideoUrl，用于填充思考时的  上一环节视频地址

    /**
     * A transfer-player failure takes the same path as an interaction-video error: the video is
     * dropped, a failed interaction is reported and the question moves to state 10.
     */
    override fun onTransferPlayerError() {
        onErrorContinue()
    }

    /**
     * A finished transfer video jumps straight to state 10, which readyToPromptFinish turns into
     * state 9.
     */
    override fun onTransferPlayerComplete() {
        changeQuestionState(10)
    }

    /**
     * Only the URL is known here, so the vid is passed as empty; a prompt then matches only when
     * its vodId is also empty, and otherwise the condition reported is empty.
     */
    override fun onInteractPlayerError(url: String, errorInfo: LivePlayerErrorInfo) {
        reportInteractEnd(
            stateToCondition(
                checkStateByUrlAndVid(
                    "",
                    url
                )
            ), errorInfo.errorMsg, errorInfo.errorCode, true
        )
        // Code -12305 continues the question, after a dialog in debug builds and at once
        // otherwise; codes -12306 to -12309 are handed to qListener with no state change here; any
        // other code continues the question.
        when (errorInfo.errorCode) {
            -12305 -> {
                if (AppConfig.isDebug()) {
                    // MainScope runs on the main dispatcher, which the dialog needs, and the
                    // dialog's action resumes the question through onErrorContinue.
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog(context) {
                            onErrorContinue()
                        }.show()
                    }

                } else {
                    onErrorContinue()
                }
            }
            -12309,-12308,-12307,-12306 -> {
                qListener?.onQuestionPlayerError(errorInfo)
            }
            else -> {
                onErrorContinue()
            }
        }
    }

    /**
     * Reports the end of a feedback video, with a failure whenever errorMsg is non-null, and
     * always clears videoPlayerStartTime so that a second end report for the same video gives a
     * time of 0.
     */
    private fun reportInteractEnd(condition: String, errorMsg: String?, errorCode: Int?, needDuration: Boolean) {
        // A start time of 0, or -1 for a stream that never showed a frame, means no play time was
        // recorded, and 0 is reported.
        val videoDuration = if (videoPlayerStartTime == 0L || videoPlayerStartTime == -1L) {
            0L
        } else {
            System.currentTimeMillis() - videoPlayerStartTime
        }
        // Kept in a local before the coroutine is launched, because the callers clear
        // playingOfflineVideo right after this call returns and before the coroutine may run.
        val offlineVideo = playingOfflineVideo
        videoPlayerStartTime = 0L
        lifecycleScope?.launch {
            val currentReporter = reporter ?: return@launch
            val params = mutableMapOf<String, Any?>(
                "condition" to condition,
                "time" to videoDuration,
                "requestid" to requestId
            )
            // A failure report needs an error code as well, since the code is force-unwrapped;
            // every caller that passes a message also passes a code.
            if (errorMsg != null) {
                params["is_success"] = 0
                params["message"] = errorMsg
                params["errcode"] = errorCode!!
            } else {
                params["is_success"] = 1
            }
            if (needDuration) {
                // The interaction player's duration, or -1 when no live action is attached or it
                // returns null.
                params["video_duration"] = liveAction?.getInteractPlayerDuring() ?: -1L
            }
            if (offlineVideo != null) {
                params["video_type"] = offlineVideo.videoType
                params["video"] = offlineVideo.videoUrl
            }
            currentReporter.reportQuestionEvent("yd_interactive_question_end_feedback_video", params)
        }
    }

    /**
     * Abandons the current feedback video: it reports a failed interaction for requestId and moves
     * to state 10.
     */
    fun onErrorContinue() {
        playingOfflineVideo = null
        reportOnceIntrace(false, requestId = requestId)
        changeQuestionState(10)
    }

    /**
     * Maps the finished video back to the state that played it, reports its end and then calls
     * next() with that state, so encouragement goes back to listening (5 then 3) and finish goes
     * to the end (7 then 10).
     */
    override fun onInteractPlayerComplete(vid: String, url: String) {
        val state = checkStateByUrlAndVid(vid, url)
        val condition = stateToCondition(state)
        // Read before reportInteractEnd clears videoPlayerStartTime to 0; read afterwards, the
        // play time would be the whole current time rather than the video's length.
        val playStartTime = videoPlayerStartTime
        reportInteractEnd(condition, null, null, true)
        playingOfflineVideo = null
        // Shifts the URL history: after video A and then video B, the previous video is A and the
        // current one is B; an empty current URL never replaces the previous one.
        if (!reportVideoUrl.isNullOrEmpty()) {
            reportPreVideoUrl = reportVideoUrl
        }
        reportVideoUrl = url
        LiveCourseReporter.reportLiveInfo.preVideo = reportPreVideoUrl
        LiveCourseReporter.reportLiveInfo.replyVideo = url
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
            System.currentTimeMillis() - playStartTime
        // The listening duration is measured from the start of detection to the start of this
        // feedback video.
        reportOnceIntrace(
            true,
            listenerUrl = rule.listenVideoOriginalUrl,
            listenerDuration = playStartTime - audioDetectorStartTime,
            requestId = requestId,
            evaluatRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId
        )
        XLog.d(TAG, "onInteractPlayerComplete -> vid=$vid,url=$url")
        VolcReportConstants.onEvent("yd_small_class_interaction_stop_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", url)
            .addParam("condition", condition)
            .report()
        //notify ai stream interact playing next
        next(state, null)
    }

    /**
     * Shows the final text on the board with status 6, in the question's evaluation language.
     */
    internal fun showResultInBoard(userSpeakContent: String?) {
        boardStatusListener?.update(
            6,
            2, rule.qEvalLang, userSpeakContent
        )
    }

    /**
     * Accepts a recognizer callback only while the view is in front and only for the requestId
     * made by the latest readyToAudioDetector, so results from an earlier detection run are
     * dropped.
     */
    private fun checkQState(detectorResultRequestId: String?): Boolean {
        if (!hasFront) {
            XLog.d(TAG, "未在前台，忽略本次识别结果")
            return false
        } else if (detectorResultRequestId != requestId) {
            XLog.d(
                TAG,
                "currentRequestId: ${requestId} detectorResultRequestId: $detectorResultRequestId not match, 忽略本次识别结果"
            )
            return false
        } else {
            return true
        }
    }

    /**
     * A valid result records the end time and the evaluator text, reports the stop of recognition
     * and passes the detector text to next(3), which requests the reply.
     */
    override fun onSuccess(entity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(entity.requestId) ) {
            return
        }
        val evaluatorResultInfo = entity.result.evaluatorResultInfo
        val detectorResultInfo = entity.result.detectorResultInfo

        // With no lifecycleScope nothing runs, so the question does not advance on this result.
        lifecycleScope?.launch {
            audioDetectorEndTime = System.currentTimeMillis()
            identifyContent = evaluatorResultInfo ?: ""
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_stop_recognize", mutableMapOf(
                    "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                    "result" to (detectorResultInfo ?: ""),
                    "identify_result" to identifyContent,
                    "requestid" to entity.requestId,
                    "is_success" to 1,
                    "times" to 0
                )
            )
            next(3, detectorResultInfo)
        }
    }

    /**
     * A recognizer error reports a failed recognition and goes to state 10, which skips both the
     * encouragement and finish videos.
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
            "yd_small_class_interaction_stop_recognize", mutableMapOf(
                "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                "result" to "",
                "identify_result" to "",
                "requestid" to recognizeEntity.requestId,
                "is_success" to 0,
                "times" to 0,
                "message" to errorMsg,
                "errcode" to errorCode
            )
        )
        lifecycleScope?.launch {
            XLog.d(TAG, "onError $errorCode ${recognizeEntity.requestId}")
            changeQuestionState(10)
        }
    }
    /**
     * Silence counts as a successful recognition with an empty result, so the report has
     * is_success 1, and next(4) then picks encouragement, finish or end from userNoSpeakCount.
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) {
            return
        }
        tempSendMessageToHouge("未检测到语音")

        // If anything in the block throws, the handler shows the last text on the board and ends
        // the question with state 10.
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
            XLog.e(TAG, "", e)
            showResultInBoard(userSpeakContent)
            changeQuestionState(10)
        }) {
            audioDetectorEndTime = System.currentTimeMillis()
            // Also marks the reply end, since no reply request is made for silence, and the
            // pull-time figure of a later feedback video is measured from this.
            replyRequestEndTime = System.currentTimeMillis()
            userNoSpeakCount++
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_stop_recognize", mutableMapOf(
                    "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                    "result" to "",
                    "identify_result" to "",
                    "requestid" to recognizeEntity.requestId,
                    "is_success" to 1,
                    "times" to 0
                )
            )

            XLog.d(TAG, "onDetectorSilent $userNoSpeakCount")
            next(4, null)
            // The IO block only logs the request id.
            withContext(Dispatchers.IO) {
                XLog.d(TAG, "onDetectorSilent requestId: ${requestId}")
            }
        }
    }

    /**
     * Both the URL and the vid must match a prompt; encouragement is tested first, so it wins if
     * it shares both values with another prompt, and call-roll and unmatched videos both give 0,
     * which next() turns into a new listening round (state 3).
     */
    private fun checkStateByUrlAndVid(vid: String?, url: String?): Int {
        return when {
            url == rule.promptEncourage.videoUrl && vid == rule.promptEncourage.vodId -> {
                5
            }
            url == rule.promptCallRoll.videoUrl && vid == rule.promptCallRoll.vodId -> {
                0
            }
            url == rule.promptFinish.videoUrl && vid == rule.promptFinish.vodId -> {
                7
            }
            else -> 0
        }
    }

    /**
     * Reports the end of the reply request with its elapsed time; a non-null errCode marks
     * failure, with the message defaulting to "unknown".
     */
    fun reportStopReply(replyType: Int, msg: String?, errCode: String?) {
        val params = mutableMapOf<String, Any?>(
            "requestid" to requestId,
            "time" to (System.currentTimeMillis() - replyRequestStartTime),
            "times" to 1,
            "result" to userSpeakContent,
            "identify_result" to "",
            "isGPT" to "是",
            "is_cache" to "否",
            "reply_type" to replyType,
            "not_clear" to 0
        )
        if (errCode != null) {
            params["errcode"] = errCode
            params["message"] = msg ?: "unknown"
            params["is_success"] = 0
        } else {
            params["is_success"] = 1
        }
        reporter?.reportQuestionEvent("yd_small_class_interaction_stop_reply", params)
    }

    /**
     * Moves from an event state to the next question state: 0 and 5 go back to listening (3), 3
     * sends the recognized text for a reply, 4 picks a path by the silence count, 7, 8 and 10 end
     * at state 10, and 9 stays at 9; any other value does nothing.
     */
    fun next(state: Int, data: Any?) {
        XLog.d(
            TAG,
            "next $state  data: $data  userNoSpeakCount:$userNoSpeakCount  userSpeakState:$userSpeakState"
        )
        when (state) {
            0 -> {
                changeQuestionState(3)
            }
            3 -> {
                // Anything other than a String, null included, becomes an empty text, so an empty
                // reply request is still sent.
                userSpeakContent = data as? String ?: ""
                LiveCourseReporter.reportLiveInfo.userSpeakContent = userSpeakContent
                reportUserSpeakAndPull(userSpeakContent)
            }

            4 -> {
                userSpeakContent = ""
                LiveCourseReporter.reportLiveInfo.userSpeakContent = ""
                // One silence gives encouragement (5) and two give the finish video (7); a count
                // of 0 or of 3 and more goes straight to state 10.
                when (userNoSpeakCount) {
                    1 -> {
                        changeQuestionState(5)
                    }
                    2 -> {
                        changeQuestionState(7)
                    }

                    else -> {
                        changeQuestionState(10)
                    }
                }
            }
            5 -> {
                changeQuestionState(3)
            }
            7 -> {
                changeQuestionState(10)
            }
            8,
            10 -> {
                changeQuestionState(10)
            }
            9 -> {
                changeQuestionState(9)
            }
        }
    }



    /**
     *  上报用户是否说话，是都即时拉取
     */
    private fun reportUserSpeakAndPull(content: String) {
        // The board shows the final text on the UI thread before the reply request starts on IO.
        ThreadUtils.runOnUiThreadImmediately {
            boardStatusListener?.update(
                2,
                2, content = content
            )
        }
        // The reply request runs on IO and is followed by state 8 (the AI stream); any exception
        // shows the last text and ends the question with state 10 instead.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            XLog.e(TAG, "", e)
            showResultInBoard(userSpeakContent)
            changeQuestionState(10)
        }) {
            // Time from the start of detection until the final text is sent for a reply.
            LiveCourseReporter.reportLiveInfo.recognizeTime =
                System.currentTimeMillis() - audioDetectorStartTime
            reportUserSpeakText(content, rule.promptComment)
            changeQuestionState(8)
        }
    }

    private var replyRequestStartTime: Long = 0 //为reply接口请求时间
    private var replyRequestEndTime: Long = 0L  //为reply接口返回时间
    /**
     * Sends the recognized text and the prompt to the reply service, keeps the returned taskId,
     * hands the recorded audio for upload under a new storage path and fills the shared report
     * info with the reply's results.
     */
    private suspend fun reportUserSpeakText(text: String?, prompt: String?) {
        tempSendMessageToHouge("最终识别结果： $text")
        XLog.d(TAG, "reportUserSpeakText $text")
        replyRequestStartTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_reply", mutableMapOf(
                "times" to 1,
                "requestid" to requestId
            )
        )
        currentInteractState = INTERACT_STATE_WAIT_FOR_REPLY_RESPONSE
        // catchBusinessException returns a response in place of the repository call's result; a
        // code of "0" counts as success everywhere below.
        val replyResponse = ExceptionUtil.catchBusinessException(
            CourseDataRepo.instance.liveUserSpeakReply(
                UserConstants.userInfo.uid,
                qListener?.getCourseInfoDto()?.courseTableId.toString(),
                (qListener?.getCourseId() ?: 0).toString(),
                text ?: "",
                prompt ?: "",
                sessionV3.sessionId.toString(),
                questionV3.questionId.toString(),
                liveAction?.roomId ?: "",
                requestId,
                identifyContent = identifyContent,
                evaluateRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId
            )
        )
        replyRequestEndTime = System.currentTimeMillis()
        if (replyResponse.code != "0") {
            LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
                LiveCourseActivity.courseNameForReport,
                questionV3.qname, questionV3.qTypeName, 1, replyResponse.msg
            )
        }
        // Set before the audio upload call so that the upload carries this reply's task id, or an
        // empty one when the response has no data.
        taskId = (replyResponse.data)?.taskId ?: ""

        XLog.d("LiveQuestionState", "reportUserSpeakText End : $text")
        // The storage name joins question id, a fixed "_1_" and the current milliseconds, e.g.
        // question 42 at 1000 ms gives smallClass/audio/42_1_1000.wav.
        var ossPath = "smallClass/audio/" + questionV3.questionId + "_1_" + System.currentTimeMillis() + ".wav"
        qListener?.reportAudioFile(LiveConstants.getLiveEvaAudioPath(questionV3.questionId,questionV3.qTypeId,1,qListener?.getCourseInfoDto()?.courseTableId ?: 0),LiveConstants.getLiveEvaAudioWavPath(questionV3.questionId,questionV3.qTypeId,1,qListener?.getCourseInfoDto()?.courseTableId ?: 0),ossPath,taskId)
        LiveCourseReporter.reportLiveInfo.userAudio = "https://audio-static.example/" + ossPath
        LiveCourseReporter.reportLiveInfo.replyContent = replyResponse.data?.gptContent ?: ""
        // Reply type 5 is recorded as a correct answer; every other type, or no data, is recorded
        // as incorrect.
        LiveCourseReporter.reportLiveInfo.correntReply =
            if (replyResponse.data?.replyType == 5) "是" else "否"
        if (replyResponse.code == "0") {
            reportStopReply(replyResponse.data?.replyType ?: -1, null, null)
        } else {
            reportStopReply(-1, replyResponse.msg, replyResponse.code)
        }
        // Keeps the reply type, 0 when missing; readyToMainTeacher reports the whole question as
        // correct only when this is 5.
        userSpeakState = replyResponse.data?.replyType ?: 0
        // For a correct reply, the IO coroutine launched here only logs the task id.
        if (replyResponse.data?.replyType == 5) {
            lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                XLog.e(
                    TAG,
                    "",
                    e
                )
            }) {
                XLog.d(TAG, "reportUserSpeakText correct reply, taskId: $taskId")
            }
        }
    }

    /**
     * True from startQuestion until the main-teacher video starts, and while true a pause of the
     * activity is reported as an interrupted interaction.
     */
    private var isShowing: Boolean = false

    /**
     * Starts a fresh report record, reads this question's rule, starts the timer that waits for
     * the question's time point and prepares the listening video in advance.
     */
    override fun onAdd(courseType: Int, sessionType: Int, remainTime: Long) {
        super.onAdd(courseType, sessionType, remainTime)
        XLog.d(TAG, "onAdd")

        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = ""
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_add", mutableMapOf(
                "qid" to questionV3.questionId,
                "subject_type" to questionV3.qTypeName,
                "subject_name" to questionV3.qname
            )
        )
        // Throws if regulation is null or of another type, so this view needs the
        // self-introduction regulation before onAdd runs.
        rule = regulation as BaseRegulation.RLiveSelfIntroduction
        XLog.d(
            TAG,
            "startsilent: ${rule.startSilentWaitTime} endsilent: ${rule.inCorrectEndSilentWaitTime}"
        )
        startTimer()
        liveAction?.preparedListenVideo("", rule.listenVideoUrl, 0L, "", rule.questionId)
    }

    /**
     * Clears every pending handler message so that no queued state change reaches showQuestion
     * after release, and stops the timer.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        XLog.d(TAG, "releaseQuestion")
        liveAction?.cancelInteractVideo()
        questionHandler?.removeCallbacksAndMessages(null)
        cancelTimer()
    }

    /**
     * States 0 and 4 take no action here; every call still posts a LiveCourseInteractEvent.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion ${currentState}")
        when (currentState) {
            2 -> readyToListen()
            // State 3 starts recognition before the listening video plays, so the detector's start
            // time comes before the video starts.
            3 -> {
                liveAction?.pauseMainTeacherVideo()
                liveAction?.appearAndOpenMic(true)
                readyToAudioDetector()
                readyToListen()
            }
            // The board shows the last text again while the encouragement or finish video plays.
            5 -> {
                showResultInBoard(userSpeakContent)
                readyToEncourage()
            }
            7 -> {
                showResultInBoard(userSpeakContent)
                readyToFinished()
            }
            8 -> readyToPrompt()
            9 -> readyToMainTeacher()
            10 -> readyToPromptFinish()

        }
        EventBus.getDefault().post(LiveCourseInteractEvent())
    }

    /**
     * Recognizer statuses 4 and 5 turn on the board's countdown; other statuses turn it off.
     */
    private fun showCountDown(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        return (entity.recognizeStatus == 5 || entity.recognizeStatus == 4)
    }

    /**
     * Passes interim detector text to the board with status 1 while the view is in front.
     */
    override fun onRecognizing(entity: LiveCourseRecognizeActionDataEntity) {
        super.onRecognizing(entity)
        if (!hasFront) {
            return
        }
        val userspeakcontent = entity.recognizingDetectorResult
        XLog.d(TAG, "onRecognizing: status ${entity.recognizeStatus}, userspeakcontent: ${userspeakcontent}")
        if (shouldNotifyContentChanged(entity)) {
            XLog.d(TAG, "更新识别到的内容")
            ThreadUtils.runOnUiThreadImmediately {
                boardStatusListener?.update(
                    1,
                    2, rule.qEvalLang , userspeakcontent, "", showCountDown(entity)
                )
            }
        }
    }

    /**
     * Returns true for every entity, so each interim result updates the board.
     */
    private fun shouldNotifyContentChanged(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        return true
    }

    /**
     * Posts a status-only RecognizeResultEvent, and only when the live-course log board is turned
     * on in the MMKV config.
     */
    private fun tempSendMessageToHouge(message: String?) {
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            EventBus.getDefault().post(RecognizeResultEvent().apply {
                statusInfo = message ?: ""
                showStatusInfoOnly = true
            })
        }
    }

    /**
     * Begins one detection round: it makes a new requestId linked to the previous one, resets the
     * shared report info, merges the rule's silence times into the speech config and starts the
     * recognizer.
     */
    private fun readyToAudioDetector() {
        identifyContent = "" //每次开始识别都做重置
        val parentRequestId = requestId
        // A new id per round is what lets checkQState drop late callbacks from an earlier round.
        requestId = createRequestId()

        currentInteractState = INTERACT_STATE_LISTENING

        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.requsetId = requestId
        LiveCourseReporter.reportLiveInfo.parentId = parentRequestId
        LiveCourseReporter.reportLiveInfo.userId = UserConstants.userInfo.userId
        LiveCourseReporter.reportLiveInfo.startTime = LiveCourseDataWrapper.liveStartTime
        LiveCourseReporter.reportLiveInfo.questionId = questionV3.questionId
        LiveCourseReporter.reportLiveInfo.questionName = questionV3.qname
        LiveCourseReporter.reportLiveInfo.qtVideo = rule.listenVideoUrl
        LiveCourseReporter.reportLiveInfo.courseId = qListener?.getCourseId() ?: 0
        LiveCourseReporter.reportLiveInfo.courseName = LiveCourseActivity.courseNameForReport
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = ""
        tempSendMessageToHouge("使用新评测方式")
        XLog.d(
            TAG,
            "readyToAudioDetector requestId:${requestId} need eva: true"
        )
        reportOnceIntraceStart()
        // Evaluation language 1 uses the Chinese speech config; every other value uses the English
        // one.
        var sspeechRecognizeConfig: SpeechRecognizeConfig = if (rule.qEvalLang == 1) {
            ConfigConstants.getConfigData().speechRecognizeCHConfig
        } else {
            ConfigConstants.getConfigData().speechRecognizeENConfig
        }
        // A value of -2 keeps the config default; a value of 0 or less (other than -2) is copied
        // as it is, e.g. 3 becomes 3000 but -1 stays -1.
        rule.startSilentWaitTime?.takeIf { it != -2 }
            ?.let {
                // 大于 0 时按秒配置，换算为毫秒
                val second = if (it > 0) {
                    it * 1000L
                } else it.toLong()
                sspeechRecognizeConfig = sspeechRecognizeConfig.copy(startSilentWaitTime = second)
            }
        // This time is copied without conversion, and the detector end wait is raised to at least
        // it, e.g. an end wait of 1500 and a value of 2000 give 2000, while a value of 800 leaves
        // 1500.
        rule.inCorrectEndSilentWaitTime?.takeIf { it != -2L }?.let {
            sspeechRecognizeConfig = sspeechRecognizeConfig.copy(
                inCorrectEndSilentWaitTime = it,
                detectorEndWaitTime = max(sspeechRecognizeConfig.detectorEndWaitTime, it)
            )
        }
        // The longest allowed speech time depends on how many words the answer has, as worked out
        // by the config.
        var speechMaxDuration = sspeechRecognizeConfig.getSpeechMaxDuration(rule.qAnswerWordNum)
        // Clears the board to status 1 with no text and no countdown before recording starts.
        boardStatusListener?.update(
            1,
            2, rule.qEvalLang, "", "", false
        )
        liveAction?.getILiveRecognizeActionManager()?.startRecognizeAudio(
            AudioDetectorInfoModel(
                requestId = requestId,
                detectorAudioPath = LiveConstants.getLiveAudioPath(questionV3.questionId,questionV3.qTypeId,1,qListener?.getCourseInfoDto()?.courseTableId ?: 0),
                evaluationAudioPath = LiveConstants.getLiveEvaAudioPath(questionV3.questionId,questionV3.qTypeId,1,qListener?.getCourseInfoDto()?.courseTableId ?: 0),
                config = sspeechRecognizeConfig,
                audioAnswer = "",
                evalLang = rule.qEvalLang,
                qTypeId = questionV3.qTypeId,
                evaluateThreshold = ConfigConstants.getConfigData().evaluatorWordScore,
                detectorDuration = speechMaxDuration,
                evaluatorTaskKey = "live_course_recognize_action_evaluator_task",
                detectorTaskKey = "live_course_recognize_action_detector_task",
                timeOverTaskKey = "live_course_recognize_action_timeover_task"
            )
        )
        // Taken after startRecognizeAudio returns, so every duration computed from it leaves out
        // the time that call took.
        audioDetectorStartTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_recognize", mutableMapOf(
                "times" to 0,
                "requestid" to requestId
            )
        )
        // Sends a UV log for this interaction on IO with the question id as its condition; any
        // failure is only logged.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            XLog.e(
                TAG,
                "",
                e
            )
        }) {
            JSONObject().apply {
                put("condition", questionV3.questionId.toString())
                LogRepo.getInstance().reportUV("reading_live_interaction", "Live-question", toString())
            }
        }
    }

    /**
     * Plays the listening video, posts the start-of-listening event and clears isFirstListen.
     */
    private fun readyToListen() {
        tempSendMessageToHouge("开始播放倾听视频")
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
     * Ends the question at most once, guarded by isFinished: it plays the main teacher video,
     * reports the outcome and shows the reward animation.
     */
    private fun readyToMainTeacher() {
        AppConfig.isDebug()
        XLog.d(TAG, "readyToMainTeacher isFinished: ${isFinished}")
        if (isFinished) {
            return
        }
        isFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            liveAction?.playMainTeacherVideo(null)
            //上报结束
            val condition = when {
                userNoSpeakCount >= 2 -> "不说话结束"
                userSpeakState != 5 -> "不正确"
                else -> "正确"
            }
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_complete", mutableMapOf(
                    "times" to (if (userNoSpeakCount < 2) 1 else 0),
                    "condition" to condition
                )
            )
            reporter?.reportInteract(
                liveAction?.roomId ?: "",
                requestId,
                qListener?.getCourseId() ?: 0,
                sessionV3.sessionId,
                questionV3.questionId,
                2,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
            qListener?.showMagicStoneLottie(
                0,
                "",
                "",
                "",
                100,
                0L,
                !needPreActive(),
                false,
                ArrayList()
            )
            isShowing = false
        }
    }

    /**
     * Plays the offline encouragement video and records its start so that onInteractPlayerComplete
     * can map it back to state 5 and time it.
     */
    private fun readyToEncourage() {
        tempSendMessageToHouge("开始鼓励视频")
        XLog.d(TAG, "readyToEncourage ${rule.promptEncourage.vodId} ${rule.promptEncourage.videoUrl}")
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(1, rule.promptEncourage.videoUrl)
        liveAction?.playOfflineAIVideo(
            rule.promptEncourage.vodId,
            rule.promptEncourage.videoUrl
        )
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.promptEncourage.videoUrl)
            .addParam("condition", "鼓励")
            .report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "鼓励"
        // Both intervals are measured at the video start: one from the end of detection and one
        // from the end of the reply (for silence, the time onSilent ran).
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyRequestEndTime
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video", mutableMapOf(
                "condition" to "鼓励",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to 0,
                "isGPT" to "否"
            )
        )
    }


    /**
     * Plays the offline finish video in the same way as the encouragement video, so that its
     * completion maps back to state 7 and ends the question.
     */
    fun readyToFinished() {
        tempSendMessageToHouge("开始结束视频")
        XLog.d(TAG, "readyToFinished ${rule.promptFinish.vodId} ${rule.promptFinish.videoUrl}")
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(1, rule.promptFinish.videoUrl)
        liveAction?.playOfflineAIVideo(
            rule.promptFinish.vodId,
            rule.promptFinish.videoUrl
        )
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.promptFinish.videoUrl)
            .addParam("condition", "结束")
            .report()
        videoPlayerStartTime = System.currentTimeMillis() //开始播放时间
        LiveCourseReporter.reportLiveInfo.replyType = "结束"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyRequestEndTime
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video", mutableMapOf(
                "condition" to "结束",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to 0,
                "isGPT" to "否"
            )
        )
    }


    /**
     * Requests the AI stream for this requestId; the start time stays at -1 until
     * onAIStreamAvailable records the first frame.
     */
    private fun readyToPrompt() {
        tempSendMessageToHouge("开始AI拉流")
        XLog.d(TAG, "readyToPrompt")
        rule.promptComment
        currentInteractState = INTERACT_STATE_AI_STREAM_WAITING
        videoPlayerStartTime = -1L
        liveAction?.playPromptVideo(requestId, this)
    }

    /**
     * State 10 always passes straight to state 9, which plays the main teacher video.
     */
    private fun readyToPromptFinish() {
        XLog.d(TAG, "readyToPromptFinish")
        changeQuestionState(9)
    }

    /**
     * Logs the caller's stack, stores the new state and posts message 10010 to questionHandler;
     * nothing happens if there is no handler.
     */
    override fun changeQuestionState(state: Int) {
        XLog.d(TAG, "changeQuestionState $state  ${Throwable().stackTraceToString()}")
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * Saves the counters, texts, reply type and current state so that setQuestionRecord can resume
     * the question later.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        val qTypeRecord = LiveCourseQuestionLiveRecordDto()
        val questionRecord = LiveCourseLiveRecordDto()


        questionRecord.questionId = questionV3.questionId
        qTypeRecord.userSpeakContent = userSpeakContent
        qTypeRecord.questionStatus = currentState
        qTypeRecord.requestId = requestId
        qTypeRecord.userSpeakState = userSpeakState
        qTypeRecord.userNoSpeakCount = userNoSpeakCount
        qTypeRecord.identifyContent = identifyContent
        qTypeRecord.questionStartTime = rule.timeStamp
        questionRecord.setQuestionRecord(qTypeRecord)
        return questionRecord
    }

    /**
     * Restores a saved question, unless remainTime is at or below the question's timestamp minus
     * 100, e.g. with a timestamp of 5000 a remaining 4900 restarts the question from the timer
     * while 4901 restores it.
     */
    override fun setQuestionRecord(
        record: LiveCourseLiveRecordDto,
        remainTime: Long
    ) {
        XLog.d(TAG, "setQuestionRecord $record")
        if (remainTime <= rule.timeStamp - 100) {
            isFirstStart.set(false)
            startTimer()
            return
        }
        // Keeping the record turns on the one-time retry in onAIStreamStartError.
        this.record = record
        isError = false
        // Only a live-question record for this question type is restored; any other record leaves
        // the view unchanged.
        val temp: LiveCourseQuestionBaseRecordDto? = record.getQuestionRecord(regulation?.qTypeId)
        if (temp is LiveCourseQuestionLiveRecordDto) {
            lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                XLog.e(TAG, "", e)
            }) {
                XLog.d(
                    TAG,
                    "setQuestionState  userNoSpeakCount : $userNoSpeakCount state : ${record.eventType} ${temp.questionStatus} ${record.liveTime}"
                )
                // A restart request clears the saved answers and starts the question again at once
                // instead of resuming it.
                val needReset = record.reStartInteractiveWhenResume
                userNoSpeakCount = if (needReset) 0 else temp.userNoSpeakCount
                userSpeakContent = if (needReset) "" else temp.userSpeakContent
                userSpeakState = if (needReset) 0 else temp.userSpeakState
                identifyContent = if (needReset) "" else temp.identifyContent
                if (needReset) {
                    startQuestion()
                    return@launch
                }
                // Saved states 0 and 3 resume as a new listening round through next(0); 5, 7 and 8
                // resume their video or stream directly and skip next(); 9 and 10 resume the
                // ending; 2 and 4 keep the current state; any other value resumes at 9.
                when (temp.questionStatus) {
                    0 -> currentState = 0
                    2, 4 -> {
                    }
                    3 -> {
                        currentState = 0
                    }
                    5 -> {
                        return@launch changeQuestionState(5)
                    }
                    7 -> {
                        return@launch changeQuestionState(7)
                    }
                    8 -> {
                        // The board shows the restored text before the AI stream is requested
                        // again.
                        ThreadUtils.runOnUiThreadImmediately {
                            showResultInBoard(userSpeakContent)
                        }
                        return@launch changeQuestionState(8)
                    }
                    9 -> {
                        currentState = 9
                    }
                    10 -> {
                        currentState = 10
                    }
                    else -> {
                        XLog.d(TAG, "SET ERROR STATE")
                        currentState = 9
                    }
                }
                next(currentState, null)
            }
        }

    }


    /**
     * Cancelling a Timer stops any later runs of its task, and nulling it lets startTimer create a
     * new one.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * Polls every 30 ms on the Timer's thread; several polls may launch startQuestion before it
     * runs, but its compare-and-set lets only the first one go ahead.
     */
    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer() called")
        timer = Timer()
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    // 直播进度到达题目时间点后开始答题
                    if (currentPosition >= rule.timeStamp && !isFirstStart.get()) {
                        lifecycleScope?.launch {
                            startQuestion()
                        }
                    }
                }
            },
            0L,
            30L
        )
    }


    private var isFirstListen = true

    /**
     * Runs only once per start flag, because it proceeds only if isFirstStart is switched from
     * false to true; it then moves to state 3 and reports the start to the server and to
     * analytics.
     */
    suspend fun startQuestion() {
        if (!isFirstStart.compareAndSet(false, true)) {
            return
        }
        XLog.d(TAG, "isStart ${isFirstStart.get()}")
        cleanQuestion()
        changeQuestionState(3)
        CourseDataRepo.instance.interactQuestionReport(
            qListener?.getCourseInfoDto()?.courseTableId ?: 0,
            qListener?.getCourseInfoDto()?.courseId ?: 0,
            sessionV3?.sessionId ?: 0,
            questionV3?.questionId ?: 0,
            qListener?.getCourseInfoDto()?.roomId ?: "",
            requestId
        )
        reporter?.reportQuestionEvent("yd_small_class_interaction_start", null)
        reporter?.reportInteract(
            liveAction?.roomId ?: "",
            requestId,
            qListener?.getCourseId() ?: 0,
            sessionV3.sessionId,
            questionV3.questionId,
            1,
            qListener?.getCourseInfoDto()?.courseTableId ?: 0
        )
        isShowing = true
    }

    /**
     * Volume changes reach the board only while the view is in front.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        if (!hasFront) {
            return
        }

        boardStatusListener?.onVolumeChanged(volume, data)
    }

    /**
     * An activity pause while the question is showing is reported as an interrupted interaction,
     * on IO.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            XLog.e(TAG, "", exception)
        }) {
            if (isShowing) {
                reportOnceIntraceError()
            }
        }
    }


    /**
     * On resume, a started but unfinished question reports a fresh start for the interaction.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        if (!isFinished && isFirstStart.get()) {
            reportOnceIntraceStart()
        }
    }

    /**
     * Gives the current interaction stage and any offline video being played.
     */
    override fun snapShot(): QuestionInfo? {
        return QuestionInfo(
            questionV3.questionId,
            questionV3.qname,
            questionV3.qTypeName,
            currentInteractState,
            playingOfflineVideo
        )
    }

    /**
     * 拉取流地址成功
     * */
    override fun onAIStreamAvailable() {
        // The first frame switches to the playing state and replaces the -1 start time with the
        // real one, so later play-time figures are measured from this frame.
        tempSendMessageToHouge("AI流首帧到达")
        XLog.d(TAG, "onAIStreamAvailable")
        currentInteractState = INTERACT_STATE_AI_STREAM_PLAYING
        ThreadUtils.runOnUiThreadImmediately {
            showResultInBoard(userSpeakContent)
        }
        // This time uses whole-second division, e.g. 2500 ms gives 2, while the other reports here
        // use decimal seconds such as 2.5.
        VolcReportConstants.onEvent("yd_small_class_interaction_start_pulling_on_first_reframe")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("times", 1)
            .addParam(
                "time",
                (System.currentTimeMillis() - audioDetectorEndTime) / 1000
            )
            .report()
        videoPlayerStartTime = System.currentTimeMillis() //开始播放时间
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyRequestEndTime
        LiveCourseReporter.reportLiveInfo.replyType = "实时反馈"
        LiveCourseReporter.reportLiveInfo.firstFrameReviceTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video", mutableMapOf(
                "condition" to "实时反馈",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to 1,
                "isGPT" to "是"
            )
        )
    }

    /**
     * Reports the result of the AI stream; it must run before reportInteractEnd, because the
     * listening duration reads videoPlayerStartTime, which reportInteractEnd then clears.
     */
    private fun reportGptResult(isSuccess: Boolean, errMsg: String?, errCode: Int?) {
        reportGptVideoPlay()
        if (isSuccess) {
            reportOnceIntrace(
                true,
                feedbackType = 2,
                listenerUrl = rule.listenVideoOriginalUrl,
                listenerDuration = videoPlayerStartTime - audioDetectorStartTime,
                requestId = requestId,
                evaluatRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId
            )
            VolcReportConstants.onEvent("yd_small_class_interaction_stop_pulling")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("subject_type", questionV3.qTypeName)
                .addParam("subject_name", questionV3.qname)
                .addParam("times", 1)
                .report()
        } else {
            reportOnceIntrace(false, requestId = requestId)
            // On failure the message is force-unwrapped, and both failure callers here pass one.
            LiveCourseReporter.reportInteractingFailed(errMsg!!, questionV3.qname)
        }
        reportInteractEnd("实时反馈", errMsg, errCode, false)
    }

    /**
     * Clears the URL history, so that a later offline video has no previous video, and records the
     * stream's play time, or -1 when no frame arrived.
     */
    private fun reportGptVideoPlay() {
        reportPreVideoUrl = ""
        reportVideoUrl = ""
        LiveCourseReporter.reportLiveInfo.replyVideo = ""
        if (videoPlayerStartTime != -1L) {
            LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
                System.currentTimeMillis() - videoPlayerStartTime
        } else {
            LiveCourseReporter.reportLiveInfo.replyVideoPlayTime = -1L
        }
    }

    /**
     * A normal end of the stream reports success and goes through next(8) to state 10 and then to
     * the main teacher video.
     */
    override fun onAIStreamComplete() {
        tempSendMessageToHouge("AI流正常结束")
        reportGptResult(true, null, null)
        XLog.d(TAG, "onAIStreamComplete")
        next(8, null)
    }


    /**
     * Set after the one retry, so that a second start failure ends the question.
     */
    private var isError = false
    /**
     * Only set by setQuestionRecord, so the retry below happens only for a restored question.
     */
    private var record: LiveCourseLiveRecordDto? = null
    /**
     * For a restored question, the first start failure requests the reply and the stream once
     * more; otherwise the question ends with the error as its condition.
     */
    override fun onAIStreamStartError(errMsg: String) {
        tempSendMessageToHouge("AI流异常: $errMsg")
        XLog.d(TAG, "onAIStreamStartError: $errMsg")
        reportGptResult(false, errMsg, -1)
        // 恢复记录后首次拉流失败时重新请求一次
        if (record != null && !isError) {
            reportUserSpeakAndPull(userSpeakContent)
            isError = true
        } else {
            correctFinished(10, condition = errMsg)
        }
    }


    /**
     * A stream error after it has started reports a failure and ends the question with no retry.
     */
    override fun onAIStreamError(errMsg: String) {
        tempSendMessageToHouge("AI流异常: $errMsg")
        XLog.d(TAG, "onAIStreamStartError: $errMsg")
        reportGptResult(false, errMsg, -1)
        correctFinished(10, condition = errMsg)
    }

    /**
     * Gives report labels for the encouragement (5) and finish (7) states; every other state gives
     * an empty label.
     */
    private fun stateToCondition(state: Int): String {
        return when (state) {
            5 -> "鼓励"
            7 -> "结束"
            else -> ""
        }
    }

    override fun getType(): Int = 515

    companion object {
        const val TAG = "QLiveSelfIntroductionQuestionView"
    }

}

/*
 * Runs one live-course self-introduction question, in which a child is asked for their name and
 * age. A Timer waits until the course reaches the question's timestamp. The view then plays a
 * listening video and starts speech recognition, and each result goes through next() to an offline
 * feedback video (praise, name ask or encourage, age ask or encourage, finish) or to a
 * server-driven AI stream. next() picks a numeric state and changeQuestionState() stores it and
 * queues handler message 10010, after which showQuestion() starts that state's step. Shared fields
 * (requestId, the silence counters, the selfIntroductionVideoState bit flags, speakReply and
 * several timestamps) carry progress between rounds and are saved or restored through the question
 * record. Most steps also update LiveCourseReporter.reportLiveInfo and send analytics events.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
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
import com.ixtavan.network.http.respone.HttpResponse
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max

/**
 * 直播自我介绍互动题
 */
class QLiveOfflineSelfIntroductionQuestionView : QBaseLiveInteractQuestionView,
    LiveCourseRealStudentWordBoardStatusProvider, IAIStreamPlayerPullListener {
    /**
     * Created by startTimer and ticked every 30 ms to advance currentPosition until the question's
     * start time; cancelTimer sets it back to null.
     */
    private var timer: Timer? = null
    /**
     * Counts silent rounds while the reply's next video maps to state 0, 16 or 17. next(4) reads
     * it to choose name encouragement at 1 or the finish video at 2. Of the two silence counters,
     * only this one is written to the question record.
     */
    var userNameNoSpeakCount = 0
    /**
     * Counts silent rounds while the next video maps to state 18 or 19. It is read only by the
     * guard in reportUserSpeakAndPull that marks the name as covered.
     */
    var userAgeNoSpeakCount = 0
    /**
     * Incremented once per successful recognition in onSuccess and sent as "times" in most
     * question events.
     */
    var userSpeakCount = 0

    /**
     * Holds the replyType of the latest reply. readyToPromptFinish reports "正确" only when it
     * equals 5.
     */
    private var userSpeakState = 0
    /**
     * Written by the TimerTask on the Timer's own thread and reset by no shown code. Volatile
     * keeps each write visible to other threads.
     */
    @Volatile
    var currentPosition: Long = 0
    /**
     * Set right after recognition starts. Recognition durations and listenerDuration are measured
     * from this value.
     */
    var audioDetectorStartTime: Long = 0
    /**
     * Base for replyIntervalTime, recognizeTime and the "time" field of every feedback-video start
     * event.
     */
    var audioDetectorEndTime: Long = 0 // 识别结束的时间
    /**
     * Uses 0 when no video is timed and -1 while an AI stream is awaited. Every feedback video
     * start and AI stream first frame stores the current time here.
     */
    private var videoPlayerStartTime: Long = 0

    // 孩子回复内容
    var userSpeakContent = ""
    /**
     * taskId from the latest reply response, or "" when the response has no data. It is passed
     * along with the uploaded audio.
     */
    var taskId = ""
    /**
     * Cleared at the start of each recognition round and sent with the reply request as
     * identifyContent.
     */
    var identifyContent = ""

    /**
     * While false, readyToMainTeacher asks the magic-stone animation to include its transition.
     */
    var hasShownQuestionEndLottie: Boolean = false;
    /**
     * Latest reply from the interact/reply request. Its closesIntroduceInfo.nextVideoUrl decides
     * which offline state follows a spoken answer or a silence.
     */
    private var speakReply = LiveUserSpeakReply()
    override var boardStatusListener: ILiveCourseRealStudentWordBoardListener? = null
    /**
     * Cleared on every path that jumps straight to the finish video (state 7) because of silence
     * or because both topics were already covered.
     */
    private var needToPraise: Boolean = true
    /**
     * Default instance until onAdd replaces it with the cast regulation. Video URLs, wait times
     * and the start timestamp all come from here.
     */
    var rule = BaseRegulation.RLiveOfflineSelfIntroduction()
    /**
     * Bit set built from the SELF_INTRODUCTION_VIDEO_STATE_* flags. It records whether the name
     * topic, the age topic or both have been played, and next(4) uses it to avoid asking a topic
     * twice.
     */
    private var selfIntroductionVideoState = 0
    /**
     * Set only by setQuestionRecord. While it stays null, an AI stream start error ends the
     * question at once instead of retrying.
     */
    private var record: LiveCourseLiveRecordDto? = null
    /**
     * Allows one retry after an AI stream start error on a restored question; the second error
     * ends it.
     */
    private var isError = false
    /**
     * Set just before each offline video plays and cleared when it ends or fails.
     * reportInteractEnd and snapShot read it.
     */
    private var playingOfflineVideo: VideoInfo? = null
    override fun getType(): Int {
        return 521
    }

    /**
     * These four constructors match the Android View constructor set and pass every argument to
     * the base view.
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
     * URL of the last feedback video that completed. The previous one moves to reportPreVideoUrl,
     * and AI stream results clear both.
     */
    private var reportVideoUrl = ""
    private var reportPreVideoUrl = ""
    /**
     * Answer patterns from addAnswer, each ending in "x". The built string goes to the recognizer
     * as its answer text.
     */
    private var answer = StringBuilder()
    /**
     * Stamped just before the reply request is sent. reportStopReply measures request time from
     * here.
     */
    private var replyRequestSentTime: Long = 0L
    /**
     * Stamped when the reply arrives, and also on silence. Each offline or AI video sets pullTime
     * from this value.
     */
    private var replyResponseReceivedTime: Long = 0L

    /**
     * The listening video failed. The question reports a failed interaction and moves to state 9,
     * which showQuestion handles by returning to the main teacher video.
     */
    override fun onTransferPlayerError() {
        reportOnceIntrace(false, requestId = requestId)
        changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed("倾听视频播放失败", questionV3.qname)
    }

    /**
     * Completion of the transfer player is handled like its error: state 9 and the same failure
     * text, but without reportOnceIntrace.
     */
    override fun onTransferPlayerComplete() {
        changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed("倾听视频播放失败", questionV3.qname)
    }

    /**
     * The state is worked out with isSlient false, so a URL that matches no offline video gives 9,
     * and stateToCondition turns 9 into "". The end event is sent before any branch runs.
     */
    override fun onInteractPlayerError(url: String, errorInfo: LivePlayerErrorInfo) {
        val state = checkStateByUrlAndVid("", url, false)
        reportInteractEnd(stateToCondition(state), errorInfo.errorMsg, errorInfo.errorCode, true)

        // Codes -12309 to -12306 go only to the listener and leave the question state unchanged.
        // -12305 shows a debug dialog before continuing in debug builds. Every other code
        // continues at once.
        when (errorInfo.errorCode) {
            -12309,
            -12308,
            -12307,
            -12306 -> {
                qListener?.onQuestionPlayerError(errorInfo)
            }
            -12305 ->
                if (AppConfig.isDebug()) {
                    // MainScope dispatches on the main thread, which the dialog needs because
                    // player callbacks may arrive on other threads.
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog(context) {
                            onPlayerErrorContinue()
                        }.show()
                    }
                } else {
                    onPlayerErrorContinue()
                }
            else -> {
                onPlayerErrorContinue()
            }
        }
    }

    /**
     * Shared failure path for the feedback player: clear the playing video, report the failed
     * interaction, then go back to the main teacher in state 9.
     */
    internal fun onPlayerErrorContinue() {
        playingOfflineVideo = null
        reportOnceIntrace(false, requestId = requestId)
        changeQuestionState(9)
        LiveCourseReporter.reportInteractingFailed("反馈视频播放失败", questionV3.qname)
    }

    /**
     * A feedback video ended normally. The finished vid and url are mapped back to a state,
     * reporting uses that state's condition, and next(state) continues the flow: 15 and 7 finish,
     * 16 to 19 reopen listening in state 3.
     */
    override fun onInteractPlayerComplete(vid: String, url: String) {
        val state = checkStateByUrlAndVid(vid, url, false)
        val condition = stateToCondition(state)
        // The start time is copied first because reportInteractEnd resets videoPlayerStartTime to
        // 0. Reading it afterwards would give playback times near the epoch.
        val playerStartTime = videoPlayerStartTime
        reportInteractEnd(condition, null, null, true)
        playingOfflineVideo = null
        // A non-empty nextVideoUrl is overwritten with the video that just finished. A later
        // silence check in next(4) or onSilent then maps from the video the child actually saw.
        if (speakReply.closesIntroduceInfo.nextVideoUrl.isNotEmpty()) {
            speakReply.closesIntroduceInfo.nextVideoUrl = url
        }
        // Shifts the current URL to "previous" only when one exists, so the first completion
        // leaves reportPreVideoUrl unchanged.
        if (reportVideoUrl.isNotEmpty()) {
            reportPreVideoUrl = reportVideoUrl
        }
        reportVideoUrl = url

        LiveCourseReporter.reportLiveInfo.run {
            preVideo = reportPreVideoUrl
            replyVideo = url
            replyVideoPlayTime = System.currentTimeMillis() - playerStartTime
        }
        // listenerDuration spans from recognition start to feedback start. With a detector start
        // at 1000 and a video start at 9000 it reports 8000.
        reportOnceIntrace(
            true,
            feedBackUrl = url,
            listenerUrl = rule.listenVideoOriginalUrl,
            listenerDuration = playerStartTime - audioDetectorStartTime,
            requestId = requestId,
            evaluatRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId
        )
        XLog.d(TAG, "onInteractPlayerComplete -> vid=$vid,url=$url")
        next(state)
        //yd_small_class_interaction_stop_demand(course_name, subject_type, subject_name, video, condition)
        VolcReportConstants.onEvent("yd_small_class_interaction_stop_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", url)
            .addParam("condition", condition).report()
    }

    /**
     * 上报结束互动视频播放
     * @param errorMsg 失败消息，成功传null
     * @param errorCode 失败code，成功传null
     */
    private fun reportInteractEnd(
        condition: String,
        errorMsg: String?,
        errorCode: Int?,
        needDuration: Boolean
    ) {
        // A start time of 0 or -1 means none was recorded, so 0 is reported instead of the current
        // epoch time.
        val duration = if (videoPlayerStartTime <= 0L) {
            0L
        } else {
            System.currentTimeMillis() - videoPlayerStartTime
        }
        // Copied before the coroutine starts because callers such as onInteractPlayerComplete
        // clear playingOfflineVideo right after this call returns.
        val playingVideo = playingOfflineVideo
        // Cleared so that a second end report without a new start records a duration of 0 instead
        // of re-measuring from an old start.
        videoPlayerStartTime = 0
        lifecycleScope?.launch {
            reporter?.apply {
                val eventName = "yd_interactive_question_end_feedback_video"
                val tempMap = mutableMapOf<String, Any?>(
                    "condition" to condition,
                    "time" to duration,
                    "requestid" to requestId
                )
                // A non-null errorMsg marks failure. Any caller passing a message must also pass a
                // code, since the code is forced non-null here.
                if (errorMsg != null) {
                    tempMap["is_success"] = 0
                    tempMap["message"] = errorMsg
                    tempMap["errcode"] = errorCode!!
                } else {
                    tempMap["is_success"] = 1
                }
                if (needDuration) {
                    // Reports -1 when no liveAction exists; player duration is read only when the
                    // caller asks for it.
                    tempMap["video_duration"] = liveAction?.getInteractPlayerDuring() ?: -1L
                }
                if (playingVideo != null) {
                    tempMap["video_type"] = playingVideo.videoType
                    tempMap["video"] = playingVideo.videoUrl
                }
                reportQuestionEvent(eventName, tempMap)
            }
        }
    }

    /**
     * Recognition results are dropped when the view is not in front or when they carry a requestId
     * other than the current one. Because readyToAudioDetector creates a new requestId each round,
     * late callbacks from an earlier round are ignored.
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
        return true;
    }

    /**
     * A spoken answer was recognized. The detector text becomes the child's answer through
     * next(3), which sends it to the reply request. The evaluator result is only reported.
     */
    override fun onSuccess(entity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(entity.requestId)) {
            return
        }
        val evaluatorResultInfo = entity.result.evaluatorResultInfo
        val detectorResultInfo = entity.result.detectorResultInfo
        lifecycleScope?.launch {
            // The end time is stamped inside the coroutine, so recognition time includes the wait
            // until the coroutine runs.
            audioDetectorEndTime = System.currentTimeMillis()
            userSpeakCount++
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_stop_recognize", mutableMapOf(
                    "time" to ((audioDetectorEndTime - audioDetectorStartTime) / 1000.0),
                    "result" to detectorResultInfo,
                    "identify_result" to evaluatorResultInfo,
                    "requestid" to entity.requestId, "is_success" to 1,
                    "times" to userSpeakCount
                )
            )
            next(3, detectorResultInfo)
        }
    }

    /**
     * A recognition failure is routed through next(4) like a silence, but neither silence counter
     * is increased, so the same offline video branch repeats without moving toward the finish
     * threshold.
     */
    override fun onError(errorCode: Int, errorMsg: String, recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) {
            return
        }
        audioDetectorEndTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize", mutableMapOf(
                "time" to ((audioDetectorEndTime - audioDetectorStartTime) / 1000.0),
                "result" to "",
                "identify_result" to "", "requestid" to recognizeEntity.requestId, "is_success" to 0,
                "times" to userSpeakCount, "message" to errorMsg, "errcode" to errorCode
            )
        )
        lifecycleScope?.launch {
            XLog.d(TAG, "onError $errorCode $errorMsg ${recognizeEntity.requestId}")
            next(4)
        }
    }

    /**
     * No speech was detected. The silence counter for the current topic is raised first, and
     * next(4) then picks encouragement, a topic switch or the finish from that counter and the bit
     * flags.
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) {
            return
        }
        tempSendMessageToHouge("未检测到语音")
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            tempSendMessageToHouge("onSilent error: ${throwable.message}")
        }) {
            audioDetectorEndTime = System.currentTimeMillis()
            // Stamping the reply time here lets the next offline video's pullTime be measured from
            // the silence, since no reply request was sent.
            replyResponseReceivedTime = System.currentTimeMillis()
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_stop_recognize",
                mutableMapOf(
                    "time" to ((audioDetectorEndTime - audioDetectorStartTime) / 1000.0),
                    "result" to "",
                    "identify_result" to "", "requestid" to recognizeEntity.requestId, "is_success" to 1,
                    "times" to userSpeakCount
                )
            )

            // Uses isSlient true, so a next video that matches no offline video gives state 0, the
            // name phase, instead of 9.
            val state = checkStateByUrlAndVid("", speakReply.closesIntroduceInfo.nextVideoUrl, true)

            when (state) {
                // 名字询问/名字鼓励阶段未说话
                0, 16, 17 -> userNameNoSpeakCount++
                // 年龄询问/年龄鼓励阶段未说话
                18, 19 -> userAgeNoSpeakCount++
            }
            XLog.d(
                TAG,
                "onDetectorSilent state"
                        + state + " userNameNoSpeakCount:" + userNameNoSpeakCount + "  userAgeNoSpeakCount:" + userAgeNoSpeakCount
            )

            next(4)
            // Runs after next(4) has already queued the next state, so this timing does not delay
            // the flow.
            withContext(Dispatchers.IO) {
                LiveCourseReporter.reportLiveInfo.recognizeTime =
                    System.currentTimeMillis() - audioDetectorEndTime
            }
        }
    }

    /**
     * Shows the final recognized text on the word board in the rule's evaluation language.
     */
    private fun showResultInBoard(identifyContent: String) {
        boardStatusListener?.update(
            6,
            2,
            rule.qEvalLang,
            identifyContent
        )
    }

    /**
     * Maps a played video back to its state by checking finish, praise, name ask, name encourage,
     * age ask and age encourage in that order. A match needs both the URL and the vod id to equal
     * the rule's pair. Otherwise silent callers get 0 and all others get 9, which returns to the
     * main teacher.
     */
    private fun checkStateByUrlAndVid(vid: String, url: String, isSlient: Boolean): Int {
        XLog.d(TAG, "checkStateByUrlAndVid $url isSlient $isSlient")
        if (url == rule.promptFinish.videoUrl && vid == rule.promptFinish.vodId) {
            return 7
        }
        if (url == rule.praiseInfo.videoUrl && vid == rule.praiseInfo.vodId) {
            return 15
        }
        if (url == rule.nameAskInfo.videoUrl && vid == rule.nameAskInfo.vodId) {
            return 16
        }
        if (url == rule.nameEncourageInfo.videoUrl && vid == rule.nameEncourageInfo.vodId) {
            return 17
        }
        if (url == rule.ageAskInfo.videoUrl && vid == rule.ageAskInfo.vodId) {
            return 18
        }
        if (url == rule.ageEncourageInfo.videoUrl && vid == rule.ageEncourageInfo.vodId) {
            return 19
        }
        return if (isSlient) 0 else 9
    }

    /**
     * Does nothing unless the live course MMKV config enables the log board. Otherwise it posts a
     * status-only RecognizeResultEvent on the default EventBus.
     */
    private fun tempSendMessageToHouge(str: String) {
        if (!MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            return
        }
        //测试用的 EventBus 发送测试的log
        val eventBus = EventBus.getDefault()
        var event = RecognizeResultEvent()
        event.statusInfo = str
        event.showStatusInfoOnly = true
        eventBus.post(event)
    }


    /**
     * Reports the end of the reply request, timed from replyRequestSentTime. A non-null errCode
     * marks failure and uses "unknown" when no message is given; reply fields are added only when
     * a reply object exists.
     */
    internal fun reportStopReply(
        speakReply: LiveUserSpeakReply?,
        errMsg: String?,
        errCode: String?
    ) {
        // Every map in this report carries the last recognized answer as "result" and an empty
        // identify_result.
        reporter?.run {
            val map = mutableMapOf<String, Any?>(
                "requestid" to requestId,
                "time" to System.currentTimeMillis() - replyRequestSentTime,
                "times" to userSpeakCount,
                "result" to userSpeakContent,
                "identify_result" to ""
            )
            if (errCode != null) {
                map["errcode"] = errCode
                map["message"] = errMsg ?: "unknown"
                map["is_success"] = 0
            } else {
                map["is_success"] = 1
            }
            if (speakReply != null) {
                map["isGPT"] = if (speakReply.isUseGPT) "是" else "否"
                map["is_cache"] = "否"
                map["reply_type"] = speakReply.replyType
                map["not_clear"] = 0
            }
            reportQuestionEvent("yd_small_class_interaction_stop_reply", map)
        }
    }

    /**
     * The answer is shown on the board at once, before the reply request, because that request may
     * be slow. The rest runs on IO: it waits for the reply, then moves either to the AI stream in
     * state 8 or to the offline state named by the reply's next video.
     */
    private fun reportUserSpeakAndPull(speakText: String) {
        ThreadUtils.runOnUiThreadImmediately { // 交互页直接显示孩子回答到board, 话术请求耗时可能比较久 ； 先告诉用户识别到内容 ；
            boardStatusListener?.update(
                2, 2, 0,
                speakText
            )
        }
        lifecycleScope?.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                tempSendMessageToHouge("reportUserSpeakAndPull error: ${throwable.message}")
            }
        ) {
            LiveCourseReporter.reportLiveInfo.recognizeTime =
                System.currentTimeMillis() - audioDetectorEndTime
            val promptComment = rule.promptComment
            reportUserSpeakText(speakText, promptComment)
            // When the reply says to use GPT, the offline video URL is ignored and state 8 later
            // pulls the AI stream.
            if (speakReply.isUseGPT) {
                //至实时反馈状态
                changeQuestionState(8)
            } else {
                //服务器返回视频
                val state = checkStateByUrlAndVid("", speakReply.closesIntroduceInfo.nextVideoUrl, false)
                XLog.d(TAG, "checkStateByUrlAndVid $state")
                // If the server moves to the age question while the child has never been silent,
                // the name counts as answered. The NAME bit set here makes a later silence during
                // age encouragement finish instead of going back to the name question.
                if (userAgeNoSpeakCount == 0 && userNameNoSpeakCount == 0 && state == 18) {
                    selfIntroductionVideoState = selfIntroductionVideoState or SELF_INTRODUCTION_VIDEO_STATE_NAME;
                }
                // With isSlient false, a next video that matches none of the offline videos gives
                // 9, so the question returns to the main teacher.
                changeQuestionState(state)
            }
        }
    }

    /**
     * 上报 interact/reply
     */
    private suspend fun reportUserSpeakText(userText: String, prompt: String) {
        XLog.d(TAG, "reportUserSpeakText $userText")
        tempSendMessageToHouge("最终识别结果：语音评测=》$identifyContent  语音识别=>$userText");
        replyRequestSentTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_reply",
            mutableMapOf(
                "times" to userSpeakCount,
                "requestid" to requestId
            )
        )
        // Set before the request so that snapShot reports the question as waiting for a reply
        // while the call is in progress.
        currentInteractState = INTERACT_STATE_WAIT_FOR_REPLY_RESPONSE
        // Course table and course ids fall back to 0 and the room id to "" when the listener or
        // action is missing, so the request is still sent.
        val responseData: HttpResponse<LiveUserSpeakReply> = ExceptionUtil.catchBusinessException(
            CourseDataRepo.instance.liveUserSpeakReply(
                UserConstants.userInfo.uid,
                "${qListener?.getCourseInfoDto()?.courseTableId ?: 0}",
                "${qListener?.getCourseId() ?: 0}",
                userText,
                prompt,
                "${sessionV3.sessionId}",
                "${questionV3.questionId}",
                liveAction?.roomId ?: "",
                requestId,
                identifyContent = identifyContent,
                evaluateRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId,
                askAge = rule.askAge
            )
        )
        replyResponseReceivedTime = System.currentTimeMillis()
        // Any code other than "0" also triggers the dedicated failure report; processing then
        // continues with whatever data came back.
        if ("0" != responseData.code) {
            LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
                course = LiveCourseActivity.courseNameForReport,
                subject_name = questionV3.qname,
                subject_type = questionV3.qTypeName,
                times = userSpeakCount,
                condition = responseData.msg
            )
        }
        taskId = responseData?.data?.taskId ?: ""
        // A response without data becomes an empty reply object, so later reads of isUseGPT and
        // nextVideoUrl see that object's defaults instead of null.
        speakReply = responseData.data ?: LiveUserSpeakReply()
        userSpeakState = speakReply.replyType
        responseData?.data?.run {
            tempSendMessageToHouge("isUseGPT：$isUseGPT nextVideoUrl：${closesIntroduceInfo.nextVideoUrl}");
        } ?: tempSendMessageToHouge("reply接口response.data为空， code: ${responseData.code} message: ${responseData.msg}")

        XLog.d(TAG, "reportUserSpeakText End : $userText  speakReply : $speakReply")
        if ("0" == responseData.code) {
            reportStopReply(speakReply, null, null)
        } else {
            reportStopReply(speakReply, responseData.msg, responseData.code)
        }
        // Object key of the uploaded audio, for example question 123 gives
        // "smallClass/audio/123_1_<current millis>.wav".
        val audioURL = "smallClass/audio/" + questionV3.questionId + "_" + "1_" + System.currentTimeMillis() + ".wav"
        // Passes the local evaluation audio path, its WAV path, the upload key and the reply's
        // taskId to the listener for upload.
        qListener?.apply {
            reportAudioFile(
                LiveConstants.getLiveEvaAudioPath(
                    questionV3.questionId,
                    questionV3.qTypeId,
                    1,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0
                ),
                LiveConstants.getLiveEvaAudioWavPath(
                    questionV3.questionId,
                    questionV3.qTypeId,
                    1,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0
                ),
                audioURL,
                taskId
            )
        }

        // Stores the full audio address, the reply text and whether replyType 5 marked the answer
        // correct.
        LiveCourseReporter.reportLiveInfo.run {
            userAudio = "https://assets.example/" + audioURL
            replyContent = responseData.data?.gptContent ?: ""
            correntReply = if (responseData.data?.replyType == 5) "是" else "否"
        }
        // For replyType 5 this coroutine only logs the taskId.
        if (responseData.data?.replyType == 5) {
            lifecycleScope?.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "reportUserSpeakText error: ${throwable.message}")
                }
            ) {
                XLog.d(TAG, "reportUserSpeakText correct reply taskId: $taskId")
            }
        }
    }

    // 表示业务状态流转， 执行播放视频
    fun next(state: Int, data: Any? = null) {
        // Central state router. It maps a result or a finished video to the next question state
        // and changes state only through changeQuestionState or correctFinished.
        XLog.d(
            TAG,
            "next $state  data: $data  userNoSpeakCount:$userNameNoSpeakCount  userSpeakState:$userSpeakState"
        )
        // State 0, which setQuestionRecord gives restored records with status 0 or 3, goes
        // straight back to listening in state 3.
        if (state == 0) {
            changeQuestionState(3)
            return
        }

        when (state) {
            // A recognized answer: the text is stored locally and in the report, then sent to the
            // server to choose the reply.
            3 -> {
                val param = (data as? String) ?: ""
                userSpeakContent = param
                LiveCourseReporter.reportLiveInfo.userSpeakContent = param
                reportUserSpeakAndPull(param)
            }
            // A silence or a recognition error. The branch depends on the video the child last
            // saw, taken from the reply's nextVideoUrl, together with the silence counters and the
            // bit flags.
            4 -> {
                userSpeakContent = ""
                LiveCourseReporter.reportLiveInfo.userSpeakContent = userSpeakContent
                val state2 = checkStateByUrlAndVid("", speakReply.closesIntroduceInfo.nextVideoUrl, true)
                XLog.d(TAG, "checkStateByUrlAndVid state $state2 userNameNoSpeakCount:$userNameNoSpeakCount userAgeNoSpeakCount:$userAgeNoSpeakCount")
                when (state2) {
                    // No offline video applies. With a name silence count of 1 the name
                    // encouragement plays, 2 goes to the finish video, and any other count,
                    // including 0 after an error, ends the question at once.
                    0 -> {
                        when (userNameNoSpeakCount) {
                            1 -> {
                                changeQuestionState(17)
                            }
                            2 -> {
                                needToPraise = false
                                changeQuestionState(7)
                            }
                            else -> {
                                correctFinished()
                                reporter?.reportQuestionEvent(
                                    "yd_small_class_interaction_complete",
                                    mutableMapOf("times" to userSpeakCount, "condition" to "不说话结束")
                                )
                            }
                        }
                    }
                    // Silence after the finish video ends the question.
                    7 -> {
                        correctFinished()
                    }
                    // Silence after the name question moves on to name encouragement.
                    16 -> {
                        changeQuestionState(17)
                    }
                    // Silence after name encouragement moves to the age question, unless the AGE
                    // bit shows age was already played. For example a bit set of 2 or 3 goes
                    // straight to the finish video.
                    17 -> {
                        // 年龄已经问过，直接结束
                        if ((selfIntroductionVideoState and SELF_INTRODUCTION_VIDEO_STATE_AGE) == SELF_INTRODUCTION_VIDEO_STATE_AGE) {
                            needToPraise = false
                            changeQuestionState(7)
                            return
                        }
                        changeQuestionState(18)
                    }
                    // Silence after the age question moves to age encouragement.
                    18 -> {
                        changeQuestionState(19)
                    }
                    // Silence after age encouragement goes back to the name question, unless the
                    // NAME bit is already set. For example a bit set of 1 or 3 goes to the finish
                    // video.
                    19 -> {
                        // 名字已经问过，直接结束
                        if ((selfIntroductionVideoState and SELF_INTRODUCTION_VIDEO_STATE_NAME) == SELF_INTRODUCTION_VIDEO_STATE_NAME) {
                            needToPraise = false
                            changeQuestionState(7)
                            return
                        }
                        changeQuestionState(16)
                    }
                }
            }
            // Listens again in state 3.
            5, 6 -> {
                changeQuestionState(3)
            }
            // Reaching state 7 through next() reports completion with the silence condition and
            // ends the question.
            7 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf("times" to userSpeakCount, "condition" to "不说话结束")
                )
                correctFinished()
            }
            // State 8 arrives when the AI stream completes. Both 8 and 10 move to state 10, whose
            // showQuestion step reports completion and returns to the main teacher.
            8, 10 -> {
                changeQuestionState(10)
            }
            9 -> {
                changeQuestionState(9)
            }
            // The praise video finished, so the question completes as correct.
            15 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf(
                        "times" to userSpeakCount,
                        "condition" to "正确"
                    )
                )
                correctFinished()
            }
            // Any ask or encourage video that finished opens the microphone again for a new
            // answer.
            16, 17, 18, 19 -> {
                changeQuestionState(3)
            }
        }
    }

    /**
     * Prepares the question when it is added. The report info is reset, the concrete rule is taken
     * from regulation, the answer patterns are built and a first requestId is created. The timer
     * must start only after the rule is assigned because it compares against rule.timeStamp.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = ""
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_add",
            mutableMapOf(
                "qid" to questionV3.questionId,
                "subject_type" to questionV3.qTypeName,
                "subject_name" to questionV3.qname
            )
        )
        // Throws if the regulation is of another type, since the cast is not a safe cast.
        rule = regulation as BaseRegulation.RLiveOfflineSelfIntroduction
        XLog.d(TAG, "startsilent: " + rule.startSilentWaitTime+", correctend: "+rule.correctEndSilentWaitTime+" incorrectend: "+rule.inCorrectEndSilentWaitTime)
        // Appends to the existing builder without clearing it first.
        addAnswer()

        requestId = createRequestId()
        startTimer()
        // 问题添加后，开始缓存 问题本身的视频
        liveAction?.preparedListenVideo("", rule.listenVideoUrl, 0, "", rule.questionId)
    }

    /**
     * Builds the recognizer's answer list: six Chinese name phrases each followed by Han
     * characters, one English name pattern, and eight age patterns. Every pattern ends with "x".
     */
    private fun addAnswer() {
        val names = listOf("我叫", "我是", "名字叫", "名字是", "我的名字叫", "我的名字是")
        val ages = listOf("岁", "岁了", "岁", "岁了", "岁", "岁了", "岁", "岁了")
        val numbers = listOf("", "", "我", "我", "今年", "今年", "我今年", "我今年")
        names.forEach {
            answer.append("$it\\s*[\\u4e00-\\u9fa5]+")
            answer.append("x")
        }
        answer.append("(my name is|i am|i'm)\\b\\s+.*x")
        // Pairs each prefix with a suffix by index. For example i = 6 gives
        // "我今年[\d一二三四五六七八九十百千]{1,2}岁x", a one- or two-character number between "我今年" and "岁".
        for (i in numbers.indices) {
            answer.append("${numbers[i]}[\\d一二三四五六七八九十百千]{1,2}${ages[i]}x")
        }
    }

    /**
     * Stops the interact video, drops every queued handler message (including pending state
     * changes) and cancels the start timer.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        XLog.d(TAG, "releaseQuestion")
        liveAction?.cancelInteractVideo()
        questionHandler?.removeCallbacksAndMessages(null)
        cancelTimer()
    }

    private var isShowing = false
    /**
     * Runs the work of currentState, which changeQuestionState stored before queuing the message.
     * An interact event is posted after every state, including states with no branch here.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion $currentState")
        when (currentState) {
            2 -> {
                readyToListen()
            }
            // State 3 pauses the main teacher, shows the mic and starts recognition before the
            // listening video starts.
            3 -> {
                liveAction?.pauseMainTeacherVideo()
                liveAction?.appearAndOpenMic(true)
                readyToAudioDetector()
                readyToListen()
            }
            // State 7 shows the last answer and plays the finish video.
            7 -> {
                //离线结束
                showResultInBoard(userSpeakContent)
                readyToFinished()
            }
            8 -> {
                readyToPrompt()
            }
            9 -> {
                //播放主讲视频
                readyToMainTeacher()
            }
            // State 10 ends the AI stream feedback by reporting completion and returning to the
            // main teacher.
            10 -> {
                readyToPromptFinish()
            }
            // The praise video covers both topics, so the bit set becomes NAME and AGE together.
            15 -> {
                //离线夸赞
                showResultInBoard(userSpeakContent);
                selfIntroductionVideoState = SELF_INTRODUCTION_VIDEO_STATE_ALL;
                readyToPraise()
            }
            // The NAME bit is set before the name question plays, so a restore during playback
            // still knows name was asked.
            16 -> {
                showResultInBoard(userSpeakContent)
                //播放名字询问
                selfIntroductionVideoState = selfIntroductionVideoState or SELF_INTRODUCTION_VIDEO_STATE_NAME
                readyToNameAsk()
            }
            // The NAME bit is set after the encouragement video starts; in either order the bit is
            // set by the end of this branch.
            17 -> {
                showResultInBoard(userSpeakContent)
                //播放名字鼓励
                readyToNameEncourage()
                selfIntroductionVideoState = selfIntroductionVideoState or SELF_INTRODUCTION_VIDEO_STATE_NAME
            }
            // The AGE bit is set before the age question plays.
            18 -> {
                showResultInBoard(userSpeakContent)
                //播放年龄询问
                selfIntroductionVideoState = selfIntroductionVideoState or SELF_INTRODUCTION_VIDEO_STATE_AGE
                readyToAgeAsk()

            }
            19 -> {
                showResultInBoard(userSpeakContent)
                //播放年龄鼓励
                readyToAgeEncourage()
                selfIntroductionVideoState = selfIntroductionVideoState or SELF_INTRODUCTION_VIDEO_STATE_AGE
            }
        }
        EventBus.getDefault().post(LiveCourseInteractEvent())
    }

    /**
     * Asks for pre-activation only while the praise video (state 15) is current.
     */
    override fun needPreActive(): Boolean {
        return currentState == 15
    }

    /**
     * Polls the interact player on IO. When 1.5 s or less remain, recognition is started once so
     * the child can answer as the video ends.
     */
    override fun doWhenLoopInteract() {
        super.doWhenLoopInteract()
        lifecycleScope?.launch(Dispatchers.IO) {

            kotlin.run {
                val currentPosition = liveAction?.getInteractPlayerPosition() ?: 0L
                val currentDuration = liveAction?.getInteractPlayerDuring() ?: 0L

                // A zero position or duration means playback has not started, so this tick is
                // skipped.
                if (currentPosition == 0L || currentDuration == 0L) {
                    XLog.d(TAG, "doWhenLoopInteract don't start to play")
                    return@launch
                }
                XLog.d(
                    TAG,
                    "doWhenLoopInteract ok -> currentInteractDuring:$currentDuration  currentInteractPosition:$currentPosition"
                )
                when {
                    currentDuration - currentPosition <= 1500L //播放即将结束
                    -> {
                        // The compare-and-set from 0 to 1 lets only one tick start recognition.
                        // For example duration 10000 and position 8600 leave 1400 ms and trigger
                        // it, but a second tick does not.
                        if (loopInteracting.compareAndSet(0, 1)) {
                            cancelLoopInteractTimer()
                            withContext(Dispatchers.Main) {
                                readyToAudioDetector()
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Shows the countdown only while the recognize status is 4 or 5.
     */
    private fun showCountDown(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        return entity.recognizeStatus == 5
                ||  entity.recognizeStatus == 4
    }

    /**
     * Updates the word board with interim recognition text while the view is in front, with the
     * countdown shown only when showCountDown allows it.
     */
    override fun onRecognizing(entity: LiveCourseRecognizeActionDataEntity) {
        super.onRecognizing(entity)
        if (!hasFront) {
            return
        }
        val content = entity.recognizingDetectorResult
        XLog.d(
            TAG,
            "onRecognizing: status ${entity.recognizeStatus}, userspeakcontent: $content"
        )
        if (shouldNotifyContentChanged(entity)) {
            XLog.d(TAG, "更新识别到的内容")
            ThreadUtils.runOnUiThreadImmediately {
                boardStatusListener?.update(
                    1,
                    2,
                    rule.qEvalLang, content, "", showCountDown(entity)
                )
            }
        }

    }

    /**
     * Starts a new recognition round. A fresh requestId drops late results from the previous
     * round, and the previous id is stored as parentId. The report info is rebuilt for this round,
     * and the speech config is the language default with any rule overrides applied.
     */
    private fun readyToAudioDetector() {
        identifyContent = ""
        val lastRequestId = requestId;
        requestId = createRequestId()
        currentInteractState = INTERACT_STATE_LISTENING

        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.requsetId = requestId
        LiveCourseReporter.reportLiveInfo.parentId = lastRequestId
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
            "readyToAudioDetector requestI的： $requestId need eva: ${true}"
        )
        reportOnceIntraceStart()
        // Evaluation language 1 uses the Chinese recognition config; any other value uses the
        // English one.
        var config = if (rule.qEvalLang == 1) {
            ConfigConstants.getConfigData().speechRecognizeCHConfig
        } else {
            ConfigConstants.getConfigData().speechRecognizeENConfig
        }
        // -2 表示不覆盖默认配置
        rule.startSilentWaitTime.takeIf { it != -2 }?.let {
            // A positive start-silence value is read as seconds. For example 3 becomes 3000, while
            // 0 or -1 is passed unchanged as the config's first property.
            config = config.copy(it.takeIf { it > 0 }?.toLong()?.times(1000) ?: it.toLong())
        }
        // The detector's end wait is raised to at least the incorrect-end wait. For example a 2000
        // default with a rule value of 3000 becomes 3000.
        rule.inCorrectEndSilentWaitTime.takeIf { it != -2.toLong() }?.let {
            config = config.copy(
                detectorEndWaitTime = max(config.detectorEndWaitTime, it),
                inCorrectEndSilentWaitTime = it
            )
        }
        rule.correctEndSilentWaitTime.takeIf { it != -2.toLong() }?.let {
            config = config.copy(correctEndSilentWaitTime = it)
        }
        // Maximum listening duration, taken from the config and the rule's expected answer word
        // count.
        val maxDuration = config.getSpeechMaxDuration(rule.qAnswerWordNum)
        boardStatusListener?.update(
            1,
            2, rule.qEvalLang, "", "",
            false
        )
        // Passes the raw and evaluation audio paths, the tuned config, the answer pattern string
        // and the task keys to the recognizer.
        liveAction?.getILiveRecognizeActionManager()?.startRecognizeAudio(
            AudioDetectorInfoModel(requestId,
                LiveConstants.getLiveAudioPath(
                    questionV3.questionId,
                    questionV3.qTypeId, 1, qListener?.getCourseInfoDto()?.courseTableId ?: 0
                ),
                LiveConstants.getLiveEvaAudioPath(
                    questionV3.questionId,
                    questionV3.qTypeId, 1, qListener?.getCourseInfoDto()?.courseTableId ?: 0
                )
                , config, answer.toString(), true, rule.qEvalLang, qTypeId = questionV3.qTypeId, evaluateThreshold = ConfigConstants.getConfigData().evaluatorWordScore,
                detectorDuration = maxDuration, evaluatorTaskKey = "live_course_recognize_action_evaluator_multi_once_right_task", detectorTaskKey = "live_course_recognize_action_detector_once_right_task",
                timeOverTaskKey = "live_course_recognize_action_timeover_task"
            )
        )

        // Stamped after recognition starts, so recognition and listening durations are measured
        // from this point.
        audioDetectorStartTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_recognize",
            mutableMapOf(
                "times" to userSpeakCount,
                "requestid" to requestId
            )
        )
        // Page-view report for the interaction, sent on IO with errors only logged.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportUV error: ${throwable.message}")
        }) {
            JSONObject().apply {
                put("condition", questionV3.questionId.toString())
            }.let {
                LogRepo.getInstance().reportUV("reading_live_interaction", "Live-question", it.toString())
            }
        }

    }


    /**
     * 播放倾听视频
     */
    private fun readyToListen() {
        // Plays the question's listening video and records that the first listen has happened.
        tempSendMessageToHouge("开始播放倾听视频")
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", rule.listenVideoUrl)
        isFirstListen = false;
        //yd_small_class_interaction_start_listening(course_name, subject_type, video)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_listening")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("video", rule.listenVideoUrl).report()

    }

    /**
     * Returns to the main teacher video once. isFinished blocks repeat calls, and the interaction
     * report with phase 2 is sent before playback.
     */
    private fun readyToMainTeacher() {
        isShowing = false
        AppConfig.isDebug()
        XLog.d(TAG, "readyToMainTeacher isFinished: $isFinished")
        if (isFinished) {
            return
        }
        isFinished = true
        reporter?.run {
            reportInteract(
                liveAction?.roomId ?: "",
                requestId,
                qListener?.getCourseId() ?: 0,
                sessionV3.sessionId,
                questionV3.questionId,
                2,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
        }
        // Main teacher playback and the end animation run on the main thread.
        lifecycleScope?.launch(Dispatchers.Main) {
            //回到主讲视频并展示魔法石动画
            liveAction?.playMainTeacherVideo(null)
            val bringIntoTranstion = !hasShownQuestionEndLottie
            qListener?.showMagicStoneLottie(0, "", "", "", 100, 0, bringIntoTranstion, false, mutableListOf<com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport>())
            isShowing = false
        }
    }

    /**
     * Plays the offline praise video. The same sequence is used by every offline video below: mark
     * the video state, set playingOfflineVideo before playback so error and end reports can name
     * it, start the player, send the start event, then stamp the start time and the reply and pull
     * intervals.
     */
    private fun readyToPraise() {
        tempSendMessageToHouge("开始离线夸赞视频")
        XLog.d(TAG, "readyToPraise ${rule.praiseInfo.vodId} ${rule.praiseInfo.videoUrl}")
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        ///准备播放视频之前 ； 指定要播放的视频
        playingOfflineVideo = VideoInfo(1, rule.praiseInfo.videoUrl)
        liveAction?.playOfflineAIVideo(rule.praiseInfo.vodId, rule.praiseInfo.videoUrl)
        //yd_small_class_interaction_start_demand(course_name, subject_type,
        //            subject_name, video, condition)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.praiseInfo.videoUrl)
            .addParam("condition", "离线夸赞").report()
        // Stamped after the player call so that onInteractPlayerComplete and reportInteractEnd
        // time the video itself.
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "离线夸赞"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime

        // "time" is in seconds since recognition ended. For example 2300 ms becomes 2.3.
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf("condition" to "离线夸赞",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    // 离线询问名字视频
    private fun readyToNameAsk() {
        tempSendMessageToHouge("开始名字询问视频")
        XLog.d(
            TAG,
            "readyToNameAsk ${rule.nameAskInfo.vodId} ${rule.nameAskInfo.videoUrl}"
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        ///准备播放视频之前 ； 指定要播放的视频
        playingOfflineVideo = VideoInfo(1, rule.nameAskInfo.videoUrl)
        liveAction?.playOfflineAIVideo(rule.nameAskInfo.vodId, rule.nameAskInfo.videoUrl)
        //yd_small_class_interaction_start_demand(course_name, subject_type,
        //            subject_name, video, condition)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.nameAskInfo.videoUrl)
            .addParam("condition", "名字询问").report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "名字询问"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime

        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf("condition" to "名字询问",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )

    }

    // 离线名字鼓励视频
    private fun readyToNameEncourage() {
        tempSendMessageToHouge("开始名字鼓励视频")
        XLog.d(
            TAG,
            "readyToNameEncourage ${rule.nameEncourageInfo.vodId} ${rule.nameEncourageInfo.videoUrl}"
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        ///准备播放视频之前 ； 指定要播放的视频
        playingOfflineVideo = VideoInfo(1, rule.nameEncourageInfo.videoUrl)
        liveAction?.playOfflineAIVideo(rule.nameEncourageInfo.vodId, rule.nameEncourageInfo.videoUrl)
        //yd_small_class_interaction_start_demand(course_name, subject_type,
        //            subject_name, video, condition)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.nameEncourageInfo.videoUrl)
            .addParam("condition", "名字鼓励").report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "名字鼓励"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime

        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf("condition" to "名字鼓励",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }


    // 离线询问年龄视频
    private fun readyToAgeAsk() {
        tempSendMessageToHouge("开始年龄询问视频")
        XLog.d(
            TAG,
            "readyToAgeAsk ${rule.ageAskInfo.vodId} ${rule.ageAskInfo.videoUrl}"
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        ///准备播放视频之前 ； 指定要播放的视频
        playingOfflineVideo = VideoInfo(1, rule.ageAskInfo.videoUrl)
        liveAction?.playOfflineAIVideo(rule.ageAskInfo.vodId, rule.ageAskInfo.videoUrl)
        //yd_small_class_interaction_start_demand(course_name, subject_type,
        //            subject_name, video, condition)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.ageAskInfo.videoUrl)
            .addParam("condition", "年龄询问").report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "年龄询问"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime

        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf("condition" to "年龄询问",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    // 离线年龄鼓励视频
    private fun readyToAgeEncourage() {
        tempSendMessageToHouge("开始年龄鼓励视频")
        XLog.d(
            TAG,
            "readyToAgeEncourage ${rule.ageEncourageInfo.vodId} ${rule.ageEncourageInfo.videoUrl}"
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        ///准备播放视频之前 ； 指定要播放的视频
        playingOfflineVideo = VideoInfo(1, rule.ageEncourageInfo.videoUrl)
        liveAction?.playOfflineAIVideo(rule.ageEncourageInfo.vodId, rule.ageEncourageInfo.videoUrl)
        //yd_small_class_interaction_start_demand(course_name, subject_type,
        //            subject_name, video, condition)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.ageEncourageInfo.videoUrl)
            .addParam("condition", "年龄鼓励").report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "年龄鼓励"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime

        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf("condition" to "年龄鼓励",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * Plays the offline finish video. Completion maps to 7 and ends the question.
     */
    private fun readyToFinished() {
        tempSendMessageToHouge("开始离线结束视频")
        XLog.d(
            TAG,
            "readyToFinished ${rule.promptFinish.vodId} ${rule.promptFinish.videoUrl}"
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        ///准备播放视频之前 ； 指定要播放的视频
        playingOfflineVideo = VideoInfo(1, rule.promptFinish.videoUrl)
        liveAction?.playOfflineAIVideo(rule.promptFinish.vodId, rule.promptFinish.videoUrl)
        //yd_small_class_interaction_start_demand(course_name, subject_type,
        //            subject_name, video, condition)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.promptFinish.videoUrl)
            .addParam("condition", "离线结束").report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "离线结束"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime

        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf("condition" to "离线结束",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    // 拉取实时反馈AI流
    private fun readyToPrompt() {
        tempSendMessageToHouge("开始拉流")
        XLog.d(TAG, "readyToPrompt")
        rule.promptComment
        currentInteractState = INTERACT_STATE_AI_STREAM_WAITING
        videoPlayerStartTime = -1L
        liveAction?.playPromptVideo(requestId, this)
    }

    // 实时反馈结束，回到主讲并上报完成
    private fun readyToPromptFinish() {
        XLog.d(TAG, "readyToPromptFinish")
        changeQuestionState(9)
        val s = if (userSpeakState != 5) {
            "不正确"
        } else "正确"

        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_complete",
            mutableMapOf("times" to userSpeakCount, "condition" to s)
        )
    }

    /**
     * Logs the caller's stack, stores the state and queues message 10010. Nothing state-specific
     * runs inside this call.
     */
    override fun changeQuestionState(state: Int) {
        XLog.d(TAG, "changeQuestionState $state  " + Throwable().stackTraceToString())
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * Builds the record saved for resuming: status, requestId, answer text, reply type, name
     * silence count, speak count and the rule's start time.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        val record = LiveCourseLiveRecordDto()
        val lcqr = LiveCourseQuestionLiveRecordDto()
        record.questionId = questionV3.questionId
        lcqr.userSpeakContent = userSpeakContent
        lcqr.questionStatus = currentState
        lcqr.requestId = requestId
        lcqr.userSpeakState = userSpeakState
        lcqr.userNoSpeakCount = userNameNoSpeakCount
        lcqr.userSpeakCount = userSpeakCount
        lcqr.questionStartTime = rule.timeStamp
        record.setQuestionRecord(lcqr)
        return record
    }

    /**
     * Restores the question after a resume. A live time at or before the start time minus 100 ms
     * restarts the countdown: with a 5000 start, 4900 waits again but 4901 restores. A missing
     * question record sends message 10011.
     */
    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        XLog.d(TAG, "setQuestionRecord $record")

        if (liveTime <= (rule.timeStamp - 100)) {
            isFirstStart.set(false)
            startTimer()
            return
        }
        if (record.getQuestionRecord(regulation?.qTypeId) == null) {
            XLog.d(TAG, "setQuestionRecord is null")
            questionHandler?.sendEmptyMessage(10011)
            return
        }
        this.record = record
        isError = false
        (record.getQuestionRecord(regulation?.qTypeId) as? LiveCourseQuestionLiveRecordDto)
            ?.let {
                lifecycleScope?.launch(
                    Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                        XLog.d(TAG, "setQuestionRecord error: ${throwable.message} record: $record questionRecord: $it")
                    }
                ) {
                    XLog.d(
                        TAG,
                        "setQuestionState  userNoSpeakCount : $userNameNoSpeakCount state : ${record.eventType} ${it.questionStatus} ${record.liveTime}"
                    )
                    // A restart request clears every counter, the reply and the bit flags, then
                    // starts the question again.
                    if (record.reStartInteractiveWhenResume) {
                        // 重新开始互动 ； 置空数据 ；
                        userNameNoSpeakCount = 0
                        userAgeNoSpeakCount = 0
                        userSpeakContent = ""
                        userSpeakState = 0
                        speakReply = LiveUserSpeakReply()
                        selfIntroductionVideoState = 0
                        userSpeakCount = 0
                        startQuestion()
                    } else {
                        userNameNoSpeakCount = it.userNoSpeakCount
                        userSpeakContent = it.userSpeakContent
                        userSpeakState = it.userSpeakState
                        speakReply = it.speakReply
                        selfIntroductionVideoState = it.selfIntroductionVideoState
                        userSpeakCount = it.userSpeakCount
                        // Recorded states map to resume actions. 0 and 3 resume listening, 4 picks
                        // the next unfinished topic, 7, 8 and 15 to 19 replay their own state
                        // directly, and 9, 10 or an unknown status continue through next().
                        when (it.questionStatus) {
                            0, 3 -> {
                                currentState = 0
                            }
                            2 -> {
                            }
                            // For a recorded state 4, no bits means ask the name, both bits means
                            // praise, only NAME means ask the age, and only AGE falls back to
                            // asking the name.
                            4 -> {
                                if (selfIntroductionVideoState == SELF_INTRODUCTION_VIDEO_STATE_NONE) {
                                    changeQuestionState(16)
                                } else if ((selfIntroductionVideoState and SELF_INTRODUCTION_VIDEO_STATE_ALL) == SELF_INTRODUCTION_VIDEO_STATE_ALL) {
                                    changeQuestionState(15)
                                } else if ((selfIntroductionVideoState and SELF_INTRODUCTION_VIDEO_STATE_NAME) == SELF_INTRODUCTION_VIDEO_STATE_NAME) {
                                    changeQuestionState(18)
                                } else {
                                    changeQuestionState(16)
                                }
                                return@launch
                            }
                            7 -> {
                                changeQuestionState(7)
                                return@launch
                            }
                            8 -> {
                                // The board must be updated on the UI thread, while this coroutine
                                // runs on Main and is not guaranteed to be inside a UI callback.
                                ThreadUtils.runOnUiThreadImmediately { showResultInBoard(userSpeakContent) }
                                changeQuestionState(8)
                                return@launch
                            }
                            9 -> {
                                currentState = 9
                            }
                            10 -> {
                                currentState = 10
                            }
                            15, 16, 17, 18, 19 -> {
                                changeQuestionState(it.questionStatus)
                                return@launch
                            }
                            else -> {
                                XLog.d(TAG, "SET ERROR STATE")
                                currentState = 9
                            }
                        }
                        // Sends the restored state through next(). For example 0 goes to
                        // listening, 9 to the main teacher and 10 to the stream finish step.
                        next(currentState)
                    }
                }
            }
    }


    /**
     * Cancels and forgets the timer. Calling it with no timer does nothing.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Counts up in 30 ms steps from the first tick. With a timeStamp of 3000 about 100 ticks pass
     * before the timer cancels itself and launches startQuestion.
     */
    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer() called")
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                currentPosition += 30
                if (currentPosition >= rule.timeStamp) {
                    cancelTimer()
                    lifecycleScope?.launch { startQuestion() }
                }
            }
        }, 0, 30L)
    }

    /**
     * Set false by the first readyToListen call.
     */
    private var isFirstListen: Boolean = true;

    /**
     * 只调用一次
     */
    internal suspend fun startQuestion() {
        if (!isFirstStart.compareAndSet(false, true)) {
            return
        }
        XLog.d(TAG, "isStart2 ${isFirstStart.get()}")
        // Clears the previous question state before state 3 opens the microphone.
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
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start",
            null
        )
        reporter?.run {
            reportInteract(
                liveAction?.roomId ?: "",
                requestId,
                qListener?.getCourseId() ?: 0,
                sessionV3.sessionId,
                questionV3.questionId,
                1,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
        }
        isShowing = true
    }

    /**
     * Passes microphone volume samples to the word board only while the view is in front.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        if (hasFront) {
            boardStatusListener?.onVolumeChanged(volume, data)
        }

    }

    /**
     * Reports an interaction error when the activity pauses during an active question, which
     * startQuestion marks with isShowing.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onActivityPause error: ${throwable.message}")
        }) {
            if (isShowing) {
                reportOnceIntraceError()
            }
        }
    }

    /**
     * Restarts the interaction trace on resume when the question has started and has not finished.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        if (!isFinished && isFirstStart.get()) {
            reportOnceIntraceStart()
        }
    }

    /**
     * Snapshot of the question with its interaction state and the offline video now playing, if
     * any.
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
     * gpt错误或GPT停流正常结束的上报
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
                .addParam("times", 1).report()

        } else {
            reportOnceIntrace(
                false,
                requestId = requestId
            )
            LiveCourseReporter.reportInteractingFailed(
                errMsg!!,
                questionV3.qname
            )
        }
        reportInteractEnd("实时反馈", errMsg, errCode, false)
    }

    /**
     * Clears the offline video report URLs because the AI stream has no video URL. Play time is -1
     * when the stream never produced a first frame.
     */
    private fun reportGptVideoPlay() {
        reportPreVideoUrl = ""
        reportVideoUrl = ""
        LiveCourseReporter.reportLiveInfo.replyVideo = ""
        if (videoPlayerStartTime != -1L) {
            LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
                System.currentTimeMillis() - videoPlayerStartTime
        } else LiveCourseReporter.reportLiveInfo.replyVideoPlayTime = -1
    }

    /**
     * The first frame of the AI stream arrived. The state becomes stream playing, the answer is
     * shown, and this moment becomes the feedback start time.
     */
    override fun onAIStreamAvailable() {
        currentInteractState = INTERACT_STATE_AI_STREAM_PLAYING
        tempSendMessageToHouge("AI流首帧到达")
        XLog.d(TAG, "onAIStreamAvailable")
        ThreadUtils.runOnUiThreadImmediately { showResultInBoard(userSpeakContent) }
        // This event's time uses whole-second division, so 2500 ms reports 2, while the question
        // event below reports 2.5.
        VolcReportConstants.onEvent("yd_small_class_interaction_start_pulling_on_first_reframe")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("times", 1).addParam(
                "time",
                (System.currentTimeMillis() - audioDetectorEndTime) / 1000
            ).report()

        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf("condition" to "实时反馈",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "是"
            )
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        LiveCourseReporter.reportLiveInfo.replyType = "实时反馈"
        LiveCourseReporter.reportLiveInfo.firstFrameReviceTime = System.currentTimeMillis()
    }

    /**
     * A finished stream is reported as a success and then routed through next(8) to the finish
     * step.
     */
    override fun onAIStreamComplete() {
        XLog.d(TAG, "onAIStreamComplete")
        tempSendMessageToHouge("AI流正常结束")
        reportGptResult(true, null, null)
        next(8)
    }

    /**
     * A stream start failure ends the question unless this is a restored question on its first
     * failure. In that case the reply request is sent again and isError blocks a second retry.
     */
    override fun onAIStreamStartError(msg: String) {
        XLog.d(TAG, "onAIStreamStartError $msg")
        tempSendMessageToHouge("AI流异常: $msg")
        reportGptResult(false, msg, -1)
        if (record == null || isError) {
            correctFinished(10, condition = msg)
        } else {
            reportUserSpeakAndPull(userSpeakContent)
            isError = true
        }
    }

    /**
     * A stream error after start ends the question at once, with the error message as its
     * condition.
     */
    override fun onAIStreamError(msg: String) {
        XLog.d(TAG, "onAIStreamError $msg")
        tempSendMessageToHouge("AI流异常: $msg")
        reportGptResult(false, msg, -1)
        correctFinished(10, condition = msg)
    }

    /**
     * Returns true for every entity, so every interim recognition result updates the board.
     */
    private fun shouldNotifyContentChanged(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        return true;
    }

    /**
     * Turns a video state into the condition label used in reports. States other than 7 and 15 to
     * 19 give "".
     */
    private fun stateToCondition(state: Int) = when (state) {
        18 -> {
            "年龄询问"
        }
        19 -> {
            "年龄鼓励"
        }
        16 -> {
            "名字询问"
        }
        17 -> {
            "名字鼓励"
        }
        7 -> {
            "离线结束"
        }
        15 -> {
            "离线夸赞"
        }
        else -> {
            ""
        }
    }

    /**
     * The bit flags combine with or: NAME (1) or AGE (2) gives ALL (3), which both the praise
     * state and the restore logic check for.
     */
    companion object {
        const val TAG = "QLiveOfflineSelfIntroductionQuestionView"
        private const val SELF_INTRODUCE_REG_ONE = "[\\p{Han}A-Za-z0-9]{1,2}"
        private const val SELF_INTRODUCE_REG_TWO = " [\\p{Han}A-Za-z]{2,4}"

        // 已播放的自我介绍视频标记位
        const val SELF_INTRODUCTION_VIDEO_STATE_NONE = 0
        const val SELF_INTRODUCTION_VIDEO_STATE_NAME = 0x00000001//名字
        const val SELF_INTRODUCTION_VIDEO_STATE_AGE = 0x00000002//年龄
        const val SELF_INTRODUCTION_VIDEO_STATE_ALL = 0x00000003//名字+年龄
    }
}

/*
 * Runs one live-course speaking question as a numbered state machine. The student watches a
 * listening video and answers into the microphone. The recognized text goes to the reply service,
 * and the view then plays either a streamed AI reply or a prerecorded encourage, guide or finish
 * clip before handing back to the main teacher. changeQuestionState stores the state and posts a
 * handler message, and showQuestion dispatches on currentState to the matching readyTo step.
 * Player, recognizer and AI-stream callbacks pass their outcome to next(), which picks the
 * following state from userSpeakCount, userNoSpeakCount and the reply type. A Timer starts the
 * question once playback reaches its timestamp, and getQuestionRecord/setQuestionRecord save and
 * restore counters and state so a resumed lesson continues mid-question.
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
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Question view that also serves as the word board status provider and as the listener for the AI
 * reply stream pulled in readyToPrompt.
 */
class QLiveInteractQuestionView : QBaseLiveInteractQuestionView,
    LiveCourseRealStudentWordBoardStatusProvider,
    IAIStreamPlayerPullListener {

    companion object {
        const val TAG = "QLiveInteractQuestionView"
    }

    /**
     * Set just before the reply request; reportStopReply subtracts it from now to report how long
     * the reply took.
     */
    private var replyRequestSentTime = 0L

    /**
     * Volatile because the Timer thread reads it every 30 ms while other code writes it;
     * startQuestion fires once it reaches rule.timeStamp.
     */
    @Volatile
    var currentPosition = 0L
    /**
     * Placeholder until onAdd replaces it with the cast regulation; every video URL, prompt and
     * silence setting below is read from it.
     */
    var rule = BaseRegulation.RLiveInteract()

    // 视频相关
    private var playingOfflineVideo: VideoInfo? = null
    /**
     * Set when the detector starts; onSuccess, onError and onSilent subtract it to report
     * recognition time in seconds.
     */
    var audioDetectorStartTime = 0L
    /**
     * Set when recognition ends; the feedback-video and first-frame reports subtract it to measure
     * the gap from answer to reply.
     */
    var audioDetectorEndTime = 0L
    /**
     * 0 means nothing is playing, -1 means an AI stream was requested but has no first frame yet,
     * and any other value is the start time in milliseconds.
     */
    private var videoPlayerStartTime = 0L //转推或点播开始时间
    // 状态数据
    private var isError = false

    /**
     * Holds the last replyType from the reply service; readyToPromptFinish branches on it, with 5
     * finishing correctly.
     */
    private var userSpeakState = 0
    /**
     * Same value as userSpeakState, but only readyToMainTeacher reads it, to label the outcome
     * correct when it is 5.
     */
    private var userReplyType = 0
    /**
     * Counts recognition attempts with no speech or with an error; in next(4), 1, 2 and 3 pick
     * encourage, guide and finish, and any other count goes to state 10. Reset to 0 when an AI
     * stream shows its first frame.
     */
    var userNoSpeakCount = 0
    /**
     * Counts answers that were recognized; incremented in next(3) before the reply request, so 1
     * selects rule.promptFirst and higher values select rule.promptSecond.
     */
    var userSpeakCount = 0

    /**
     * True from startQuestion until readyToMainTeacher; onActivityPause reports an interrupted
     * interaction only while it is set.
     */
    private var isShowing = false
    /**
     * Set only by setQuestionRecord's restore path; a non-null value lets onAIStreamStartError
     * retry the reply once.
     */
    private var currentRecord: LiveCourseLiveRecordDto? = null
    private var timer: Timer? = null

    /**
     * Stamped when the reply response or a silent result arrives; the feedback steps report the
     * time since then as pullTime.
     */
    private var replyResponseReceivedTime = 0L

    /**
     * Last recognized answer; shown on the board and saved in the question record for resume.
     */
    var userSpeakContent = ""

    /**
     * Task id returned by the reply service, or empty when the response has no data; passed along
     * with the uploaded audio file.
     */
    var taskId: String = ""

    /**
     * Evaluator text from the recognizer, cleared at the start of each detection and sent with the
     * reply request.
     */
    var identifyContent: String = ""

    /**
     * Together with reportVideoUrl, this keeps the previous and current reply video URLs so each
     * completed clip reports the one before it.
     */
    private var reportPreVideoUrl = ""
    private var reportVideoUrl = ""
    /**
     * A failure of the listening video skips the rest of the interaction by moving straight to
     * state 10.
     */
    override fun onTransferPlayerError() {
        changeQuestionState(10)
        LiveCourseReporter.reportInteractingFailed(
            "倾听视频播放失败",
            questionV3.qname
        )
    }

    override fun onTransferPlayerComplete() {
        changeQuestionState(10)
        LiveCourseReporter.reportInteractingFailed(
            "倾听视频播放失败",
            questionV3.qname
        )
    }

    /**
     * Reports the failed feedback video, then either hands the error to the listener or continues
     * the question as if the clip had ended badly.
     */
    override fun onInteractPlayerError(url: String, errorInfo: LivePlayerErrorInfo) {
        val state = checkStateByUrlAndVid("", url)
        val condition = stateToCondition(state)
        reportInteractEnd(condition, errorInfo.errorMsg, errorInfo.errorCode, true)
        // These four codes are handed to the listener, and the question state is left as it is
        // here.
        when (errorInfo.errorCode) {
            -12309, -12308, -12307, -12306 -> {
                qListener?.onQuestionPlayerError(errorInfo)
            }
            -12305 -> {
                // In debug builds the flow waits for the developer to dismiss a dialog, which is
                // shown from a main-thread coroutine because player callbacks may arrive on
                // another thread.
                if (AppConfig.isDebug()) {
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog(
                            context
                        ) { onPlayerErrorContinue() }.show()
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
     * Clears the playing clip so snapShot no longer reports it, then moves on to state 10.
     */
    fun onPlayerErrorContinue() {
        playingOfflineVideo = null
        changeQuestionState(10)
        LiveCourseReporter.reportInteractingFailed(
            "反馈视频播放失败",
            questionV3.qname
        )
    }

    /**
     * Called when a prerecorded feedback clip ends; the clip is identified by matching vid and url
     * against the rule, and that state is fed to next() to decide what follows.
     */
    override fun onInteractPlayerComplete(vid: String, url: String) {
        XLog.d(TAG, "vid : $vid  url $url")
        val condition = checkStateByUrlAndVid(vid, url)
        val conditionMsg = stateToCondition(condition)
        // Captured before reportInteractEnd, which resets videoPlayerStartTime to 0; the later
        // play-time and interval figures depend on the original value.
        val playStartTime = videoPlayerStartTime
        reportInteractEnd(conditionMsg, null, null, true)
        playingOfflineVideo = null

        // Shifts the URL history only when a clip was already recorded, so after clips A then B,
        // preVideo is A and replyVideo is B.
        if (reportVideoUrl.isNotEmpty()) {
            reportPreVideoUrl = reportVideoUrl
        }
        reportVideoUrl = url
        LiveCourseReporter.reportLiveInfo.preVideo = reportPreVideoUrl
        LiveCourseReporter.reportLiveInfo.replyVideo = url
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
            System.currentTimeMillis() - playStartTime
        // The elapsed value is the time from detector start to clip start; for example, 12,000 ms
        // minus 4,000 ms gives 8,000 ms.
        reportOnceIntrace(
            true,
            0,
            url,
            0,
            rule.listenVideoOriginalUrl,
            playStartTime - audioDetectorStartTime,
            requestId, LiveCourseReporter.reportLiveInfo.evaluateRequestId
        )
        VolcReportConstants.onEvent("yd_small_class_interaction_stop_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName).addParam("subject_name", questionV3.qname)
            .addParam("video", url)
            .addParam("condition", conditionMsg)
            .report()

        // Encourage (5) and guide (6) send the student back to listening (state 3), finish (7)
        // goes to state 10, and an unmatched clip (0) also returns to state 3.
        next(condition)
    }

    /**
     * True for recognizer statuses 4 and 5; the board gets this flag so it can show a countdown.
     */
    private fun showCountDown(entity: LiveCourseRecognizeActionDataEntity) =
        entity.recognizeStatus == 5 || entity.recognizeStatus == 4

    /**
     * Streams partial recognition text onto the board while the student speaks, but only while the
     * view is in the foreground.
     */
    override fun onRecognizing(entity: LiveCourseRecognizeActionDataEntity) {
        super.onRecognizing(entity)
        if (!hasFront) return
        val resultText = entity.recognizingDetectorResult
        XLog.d(TAG, "onRecognizing: status ${entity.recognizeStatus}, userspeakcontent: $resultText")

        if (shouldNotifyContentChanged(entity)) {
            XLog.d(TAG, "更新识别到的内容")
            // The board is a view, so the update runs on the UI thread even when recognition
            // callbacks come from another thread.
            ThreadUtils.runOnUiThreadImmediately {
                boardStatusListener?.update(
                    1,
                    2,
                    rule.qEvalLang,
                    resultText,
                    "",
                    showCountDown(entity)
                )
            }
        }
    }

    /**
     * Sends the end-of-feedback event, with duration measured from videoPlayerStartTime, and
     * resets that field so a later call cannot reuse a stale start.
     */
    private fun reportInteractEnd(condition: String, errorMsg: String?, errCode: Int?, needDuration: Boolean) {
        val endTime: Long = System.currentTimeMillis()
        // A value of 0 or -1 means no playback start was recorded, so the duration is reported as 0.
        val usedTime = if (videoPlayerStartTime == 0L || videoPlayerStartTime == -1L) 0L else {
            endTime - videoPlayerStartTime
        }
        // Copied before the coroutine starts because callers clear playingOfflineVideo right after
        // this returns.
        val playingVideo = playingOfflineVideo
        videoPlayerStartTime = 0
        lifecycleScope?.launch {
            reporter?.reportQuestionEvent(
                "yd_interactive_question_end_feedback_video", mutableMapOf<String, Any>(
                    "condition" to condition, "time" to usedTime,
                    "requestid" to requestId
                ).apply {
                    if (errorMsg != null) {
                        this.put("is_success", 0)
                        this.put("message", errorMsg)
                        this.put("errcode", errCode!!)
                    } else {
                        this.put("is_success", 1)
                    }
                    // AI-stream endings pass false, so the player duration is reported only for
                    // prerecorded clips.
                    if (needDuration) {
                        this.put("video_duration", liveAction?.getInteractPlayerDuring() ?: -1L)
                    }
                    if (playingVideo != null) {
                        this["video_type"] = playingVideo.videoType
                        this["video"] = playingVideo.videoUrl
                    }
                }
            )
        }
    }

    /**
     * Puts the board in display mode (6) with the final text for the question's evaluation
     * language.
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
     * Rejects recognizer results that arrive while the view is in the background, or that belong
     * to an earlier attempt: readyToAudioDetector makes a new requestId for each attempt.
     */
    private fun checkQState(detectorRequestId: String?): Boolean {
        //已到后台
        if (!hasFront) {
            XLog.d(TAG, "未在前台，忽略本次识别结果")
            return false
        }
        if (detectorRequestId != requestId) {
            XLog.d(TAG, "currentRequestId: $requestId detectorResultRequestId: $detectorRequestId not match, 忽略本次识别结果")
            return false
        }
        return true
    }

    /**
     * A successful recognition records the evaluator text, reports the timing, and passes the
     * detector text to next(3), which starts the reply request.
     */
    override fun onSuccess(entity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(entity.requestId)) return
        val evaluatorResultInfo = entity.result.evaluatorResultInfo
        val detectorResultInfo = entity.result.detectorResultInfo
        lifecycleScope?.launch {
            audioDetectorEndTime = System.currentTimeMillis()
            // identifyContent comes from the evaluator, while the detector text passed to next(3)
            // becomes userSpeakContent; both are sent to the reply service.
            identifyContent = evaluatorResultInfo ?: ""
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_stop_recognize", mutableMapOf<String, Any>(
                    "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                    "result" to (detectorResultInfo ?: ""), "identify_result" to identifyContent,
                    "requestid" to entity.requestId.orEmpty(),
                    "is_success" to 1, "times" to userSpeakCount
                )
            )
            // Runs inside the coroutine so the identifyContent set above is already in place when
            // the reply request is built.
            next(3, detectorResultInfo)
        }
    }

    /**
     * A recognizer error counts as a silent attempt: the failure is reported, and the count drives
     * which feedback clip next(4) picks.
     */
    override fun onError(errorCode: Int, errorMsg: String, recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) return
        audioDetectorEndTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize", mutableMapOf<String, Any>(
                "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                "result" to "", "identify_result" to "", "requestid" to recognizeEntity.requestId.orEmpty(),
                "is_success" to 0, "times" to userSpeakCount, "message" to errorMsg, "errcode" to errorCode
            )
        )

        lifecycleScope?.launch {
            XLog.d(TAG, "onError: $errorCode $errorMsg")
            // Incremented before next(4), so the first miss reads as 1 and selects encourage.
            userNoSpeakCount++
            next(4)
        }
    }

    /**
     * Same escalation as onError, but reported as a successful recognition with no speech, and it
     * also stamps the reply-received time used by pullTime.
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) return
        tempSendMessageToHouge("未检测到语音")
        audioDetectorEndTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize", mutableMapOf<String, Any>(
                "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                "result" to "", "identify_result" to "", "requestid" to recognizeEntity.requestId.orEmpty(),
                "is_success" to 1, "times" to userSpeakCount
            )
        )

        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onSilent error: ${throwable.message}")
        }) {
            // Lets pullTime be computed for the encourage, guide or finish clip that follows a
            // silent attempt.
            replyResponseReceivedTime = System.currentTimeMillis()
            LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
            userNoSpeakCount++
            XLog.d(TAG, "onDetectorSilent $userNoSpeakCount")
            next(4)
            withContext(Dispatchers.IO) {
                XLog.d(TAG, "onDetectorSilent requestId: $requestId")
            }
        }
    }

    /**
     * Shows the final text in state 2 of the board, then sends the reply request on IO and moves
     * to state 8, which pulls the AI reply stream.
     */
    private fun reportUserSpeakAndPull(speakText: String) {
        tempSendMessageToHouge("最终识别结果：语音评测=》${identifyContent}  语音识别=>${speakText}")
        //提交结果 拉流，使用识别结果
        ThreadUtils.runOnUiThreadImmediately {
            boardStatusListener?.update(
                2,
                2,
                content = speakText
            )
        }
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportUserSpeakAndPull error: ${throwable.message}")
        }) {
            // Time spent between the end of recognition and the start of the reply request.
            LiveCourseReporter.reportLiveInfo.recognizeTime =
                System.currentTimeMillis() - audioDetectorEndTime
            // next(3) has already incremented the count, so the first answer uses promptFirst and
            // every later answer uses promptSecond.
            if (userSpeakCount == 1) {
                reportUserSpeakText(speakText, rule.promptFirst)
            } else {
                reportUserSpeakText(speakText, rule.promptSecond)
            }
            // Runs after the reply request returns, whether or not it succeeded, so the stream
            // pull is always attempted.
            changeQuestionState(8)
        }
    }

    /**
     * Sends the student's text and prompt to the reply service, uploads the recorded audio, fills
     * the report data from the response, and stores the reply type for later branching.
     */
    private suspend fun reportUserSpeakText(userText: String, prompt: String) {
        XLog.d("LiveQuestionState", "reportUserSpeakText $userText")
        replyRequestSentTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_reply", mutableMapOf(
                "times" to userSpeakCount, "requestid" to requestId
            )
        )
        // Marks the interaction as waiting for the reply so snapShot reports that phase while the
        // request is pending.
        currentInteractState = INTERACT_STATE_WAIT_FOR_REPLY_RESPONSE
        val sendResult = ExceptionUtil.catchBusinessException(
            CourseDataRepo.instance.liveUserSpeakReply(
                uid = UserConstants.userInfo.uid,
                cTableId = qListener?.getCourseInfoDto()?.courseTableId.toString(),
                courseId = (qListener?.getCourseId() ?: 0).toString(),
                content = userText,
                prompt = prompt,
                sessionId = sessionV3.sessionId.toString(),
                questionId = questionV3.questionId.toString(),
                roomId = liveAction?.roomId ?: "",
                requestId = requestId,
                identifyContent = identifyContent,
                evaluateRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId
            )
        )
        replyResponseReceivedTime = System.currentTimeMillis()
        // Any code other than "0" is treated as a failed reply; the flow still continues below
        // with whatever data came back.
        if (sendResult.code != "0") {
            LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
                LiveCourseActivity.courseNameForReport,
                questionV3.qname,
                questionV3.qTypeName,
                userSpeakCount,
                sendResult.msg
            )
        }
        // An empty task id is used when the response carries no data.
        taskId = sendResult.data?.taskId ?: ""
        // 保存语音
        XLog.d("LiveQuestionState", "reportUserSpeakText End : $userText")
        // The remote file name includes the question id, attempt number and current time, for
        // example question 42 on attempt 1 yields smallClass/audio/42_1_<millis>.wav.
        val audioFileName =
            "smallClass/audio/" + questionV3.questionId + "_" + userSpeakCount + "_" + System.currentTimeMillis() + ".wav"
        // Uses userSpeakCount - 1 because the recording was made before next(3) incremented the
        // count; the first answer was recorded at index 0 and is uploaded from index 0.
        qListener?.reportAudioFile(
            LiveConstants.getLiveEvaAudioPath(
                questionV3.questionId,
                questionV3.qTypeId,
                userSpeakCount - 1,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ), LiveConstants.getLiveEvaAudioWavPath(
                questionV3.questionId,
                questionV3.qTypeId,
                userSpeakCount - 1,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ), audioFileName, taskId
        )

        LiveCourseReporter.reportLiveInfo.userAudio =
            "https://static-files.example/$audioFileName"
        LiveCourseReporter.reportLiveInfo.replyContent = sendResult.data?.gptContent ?: ""
        // Marked as correct only when the reply type is 5, the same value readyToPromptFinish
        // treats as a correct finish.
        LiveCourseReporter.reportLiveInfo.correntReply =
            if (sendResult.data?.replyType == 5) "是" else "否"

        // On failure the reply type is reported as -1 together with the service message and code.
        val isSuccess = sendResult.code == "0"
        if (isSuccess) {
            reportStopReply(sendResult.data?.replyType ?: -1, null, null)
        } else {
            reportStopReply(-1, sendResult.msg, sendResult.code)
        }
        val replyData = sendResult.data
        // Without response data, userSpeakState keeps its previous value, so readyToPromptFinish
        // falls back to that value.
        if (replyData != null) {
            parseSpeakReply(replyData)
        } else {
            tempSendMessageToHouge("reply接口response.data为空， code: ${sendResult.code} message: ${sendResult.msg}")
        }
        if (sendResult.data?.replyType == 5) {
            lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "reportUserSpeakText error: ${throwable.message}")
            }) {
                XLog.d(TAG, "reply correct, taskId: $taskId")
            }
        }
    }

    /**
     * Both fields get the same reply type; userSpeakState drives readyToPromptFinish and
     * userReplyType labels the final outcome.
     */
    private fun parseSpeakReply(speakReply: LiveUserSpeakReply) {
        userSpeakState = speakReply.replyType
        userReplyType = speakReply.replyType
        tempSendMessageToHouge("replyType: $userSpeakState")
    }

    /**
     * Both url and vid must match one of the rule's three clips; any other pair gives 0, which
     * next() treats as a return to listening.
     */
    private fun checkStateByUrlAndVid(vid: String, url: String): Int {
        return if (url == rule.promptEncourage.videoUrl && vid == rule.promptEncourage.vodId) {
            5
        } else if (url == rule.promptGuide.videoUrl && vid == rule.promptGuide.vodId) {
            6
        } else if (url == rule.promptFinish.videoUrl && vid == rule.promptFinish.vodId) {
            7
        } else {
            0
        }
    }

    /**
     * Maps the outcome of a step to the next question state. 0, 5 and 6 return to listening (3);
     * 7, 8 and 10 go to state 10; 9 goes to the main teacher; and 3 and 4 handle a recognized
     * answer or a miss.
     */
    fun next(state: Int, data: Any? = null) {
        XLog.d(
            TAG,
            "next $state  data: $data  userNoSpeakCount:$userNoSpeakCount userSpeakCount:$userSpeakCount userSpeakState:$userSpeakState"
        )
        when (state) {
            0 -> {
                changeQuestionState(3)
            }
            // A recognized answer: the text is stored, the answer count is incremented, and the
            // reply request is started.
            3 -> {
                val speakResult = (data as? String).orEmpty()
                userSpeakContent = speakResult
                userSpeakCount++
                LiveCourseReporter.reportLiveInfo.userSpeakContent = speakResult
                reportUserSpeakAndPull(speakResult)
            }
            // A miss: the shown text is cleared and the clip is escalated by miss count, for
            // example the second consecutive miss selects guide (6); a fourth or later miss goes
            // straight to state 10.
            4 -> {
                userSpeakContent = ""
                LiveCourseReporter.reportLiveInfo.userSpeakContent = ""
                when (userNoSpeakCount) {
                    1 -> {
                        changeQuestionState(5)
                    }
                    2 -> {
                        changeQuestionState(6)
                    }
                    3 -> {
                        changeQuestionState(7)
                    }
                    else -> {
                        changeQuestionState(10)
                    }
                }
            }
            // After an encourage or guide clip, the student gets another try.
            5, 6 -> {
                changeQuestionState(3)
            }
            // After a finish clip, an AI stream or state 10 itself, readyToPromptFinish decides
            // between retrying, finishing and the main teacher.
            7, 8, 10 -> {
                changeQuestionState(10)
            }
            9 -> {
                changeQuestionState(9)
            }
            else -> {

            }
        }
    }

    /**
     * Set by the word board; all board updates here are skipped while it is null.
     */
    override var boardStatusListener: ILiveCourseRealStudentWordBoardListener? = null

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
     * Reads the question's rule from the regulation, starts polling for the question time, and
     * prepares the listening video before it is needed.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_add", mutableMapOf<String, Any>(
                "qid" to questionV3.questionId,
                "subject_type" to questionV3.qTypeName,
                "subject_name" to questionV3.qname
            )
        )
        // The cast assumes the regulation is an RLiveInteract; the rule must be set before
        // startTimer, because the timer compares against rule.timeStamp.
        this.rule = this.regulation as BaseRegulation.RLiveInteract
        XLog.d(
            TAG,
            "startsilent: ${rule.startSilentWaitTime} endsilent: ${rule.inCorrectEndSilentWaitTime}"
        )
        // Replaces any earlier timer, so calling onAdd again does not start two pollers.
        startTimer()
        liveAction?.preparedListenVideo("", rule.listenVideoUrl, 0, "", rule.questionId)
    }

    /**
     * Stops the start-time poller and any feedback video so neither fires after the question is
     * released.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
        liveAction?.cancelInteractVideo()
    }

    /**
     * Runs the step for currentState and then posts LiveCourseInteractEvent on every call,
     * including for states with no step.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion $currentState")
        when (currentState) {
            // State 2 only replays the listening video; it does not open the microphone.
            2 -> {
                readyToListen()
            }
            // Listening state: the main teacher is paused and the mic opened before detection
            // starts, and the listening video plays while the student answers.
            3 -> {
                //暂停播放主讲的声音
                liveAction?.pauseMainTeacherVideo()
                liveAction?.appearAndOpenMic(true)
                readyToAudioDetector()
                readyToListen()
            }
            5 -> {
                //鼓励
                showResultInBoard(userSpeakContent)
                readyToEncourage()
            }
            6 -> {
                //引导
                showResultInBoard(userSpeakContent)
                readyToGuide()
            }
            7 -> {
                //结束
                showResultInBoard(userSpeakContent)
                readyToFinished()
            }
            8 -> {
                //拉流
                readyToPrompt()
            }
            9 -> {
                readyToMainTeacher()
            }
            10 -> {
                readyToPromptFinish()
            }
            else -> {
            }
        }
        // Posted after every dispatch so subscribers can refresh on each state change.
        EventBus.getDefault().post(LiveCourseInteractEvent())
    }

    /**
     * Starts one speaking attempt: a new requestId, fresh report data, a recognizer config
     * adjusted by the rule's silence limits, and the audio recognizer start. Results with any
     * other requestId are rejected by checkQState.
     */
    private fun readyToAudioDetector() {
        identifyContent = ""
        // The previous id is kept as the parent of the new attempt, linking retries in the report.
        val preRequestId = requestId
        requestId = createRequestId()
        currentInteractState = INTERACT_STATE_LISTENING
        // A new ReportLiveInfo replaces the shared one, so all fields from the previous attempt
        // are dropped.
        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.requsetId = this.requestId
        LiveCourseReporter.reportLiveInfo.parentId = preRequestId
        LiveCourseReporter.reportLiveInfo.userId = UserConstants.userInfo.userId
        LiveCourseReporter.reportLiveInfo.startTime = LiveCourseDataWrapper.liveStartTime
        LiveCourseReporter.reportLiveInfo.questionId = this.questionV3.questionId
        LiveCourseReporter.reportLiveInfo.questionName = this.questionV3.qname
        LiveCourseReporter.reportLiveInfo.qtVideo = this.rule.listenVideoUrl
        LiveCourseReporter.reportLiveInfo.courseId = this.qListener?.getCourseId() ?: 0
        LiveCourseReporter.reportLiveInfo.courseName = LiveCourseActivity.courseNameForReport
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = ""
        XLog.d(TAG, "readyToAudioDetector requestId:$requestId need eva: true")
        tempSendMessageToHouge("使用新评测方式")
        reportOnceIntraceStart()
        // Language 1 selects the Chinese recognizer config; any other value selects the English
        // one.
        var speechRecognizeConfig = if (rule.qEvalLang == 1) {
            ConfigConstants.getConfigData().speechRecognizeCHConfig
        } else {
            ConfigConstants.getConfigData().speechRecognizeENConfig
        }
        // Positive values are seconds and become milliseconds, for example 5 becomes 5000; zero
        // and negative values other than -2 are passed through unchanged.
        rule.startSilentWaitTime?.let {
            if (it != -2) { // startSilentWaitTime=-2 代表不设限
                speechRecognizeConfig =
                    speechRecognizeConfig.copy(startSilentWaitTime = if (it > 0) it * 1000L else it.toLong())
            }
        }
        // detectorEndWaitTime takes the rule value, and the other limit takes the larger of the
        // old detectorEndWaitTime and the rule value; with an old value of 1500 and a rule value
        // of 800, the result is 800 and 1500.
        rule.inCorrectEndSilentWaitTime?.let {
            if (it != -2L) { // inCorrectEndSilentWaitTime==-2L 代表不设限
                // detectorEndWaitTime && silentDetectorEndTime
                speechRecognizeConfig =
                    speechRecognizeConfig.copy(
                        detectorEndWaitTime = it,
                        inCorrectEndSilentWaitTime = max(
                            speechRecognizeConfig.detectorEndWaitTime,
                            it
                        )
                    )
            }
        }
        XLog.d(TAG, "开始语音检测，展示输入态")
        // Board state 1 with empty text shows the input state before any speech arrives.
        boardStatusListener?.update(
            1,
            2,
            rule.qEvalLang,
            "",
            "",
            false
        )
        // 开始检测
        liveAction?.getILiveRecognizeActionManager()?.let {
            // Recording and evaluation paths use the current userSpeakCount, which is the index
            // that reportUserSpeakText later uploads with userSpeakCount - 1.
            it.startRecognizeAudio(
                AudioDetectorInfoModel(
                    requestId,
                    LiveConstants.getLiveAudioPath(
                        questionV3.questionId,
                        questionV3.qTypeId,
                        userSpeakCount,
                        qListener?.getCourseInfoDto()?.courseTableId ?: 0
                    ),
                    LiveConstants.getLiveEvaAudioPath(
                        questionV3.questionId,
                        questionV3.qTypeId,
                        userSpeakCount,
                        qListener?.getCourseInfoDto()?.courseTableId ?: 0
                    ),
                    speechRecognizeConfig,
                    "",
                    false,
                    rule.qEvalLang,
                    detectorDuration = speechRecognizeConfig.getSpeechMaxDuration(rule.qAnswerWordNum),
                    hotWord = rule.qHotWords,
                    qTypeId = questionV3.qTypeId,
                    evaluateThreshold = ConfigConstants.getConfigData().evaluatorWordScore,
                    evaluatorTaskKey = "live_course_recognize_action_evaluator_task",
                    detectorTaskKey = "live_course_recognize_action_detector_task",
                    timeOverTaskKey = "live_course_recognize_action_timeover_task"
                )
            )
        }
        LiveCourseReporter.reportLiveInfo.answerLength = rule.qStandardAnswer.length
        LiveCourseReporter.reportLiveInfo.answerContent = rule.qStandardAnswer
        // Stamped after the recognizer starts; every later recognition and feedback timing is
        // measured from this value.
        audioDetectorStartTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_recognize", mutableMapOf<String, Any>(
                "times" to userSpeakCount, "requestid" to requestId
            )
        )
        // The question id is reported as a UV event on IO, apart from the recognizer start.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "readyToAudioDetector error: ${throwable.message}")
        }) {
            //创建一个json对象
            val jsonObject = JSONObject()
            //将问题Id添加到json对象中
            jsonObject.put("condition", questionV3.questionId.toString())
            //将json对象转换为字符串
            val reportData = jsonObject.toString()
            LogRepo.getInstance().reportUV(
                "reading_live_interaction", "Live-question", reportData
            )
        }
    }

    /**
     * Plays the listening video through the stream player and reports that listening has started.
     */
    private fun readyToListen() {
        tempSendMessageToHouge("播放倾听视频")
        XLog.d(TAG, "readyToListen")
        //开始播放转推
        liveAction?.playListenVideo("", rule.listenVideoUrl)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_listening")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("video", rule.listenVideoUrl).report()
    }


    /**
     * Ends the interaction by playing the main teacher video, recording the final outcome and
     * showing the reward animation; isFinished keeps this to a single run.
     */
    private fun readyToMainTeacher() {
        AppConfig.isDebug()
        XLog.d(TAG, "readyToMainTeacher")
        // Set before the coroutine starts, so a second call in quick succession also returns here.
        if (isFinished) {
            return
        }
        isFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            liveAction?.playMainTeacherVideo(null)
            reporter?.reportInteract(
                liveAction?.roomId ?: "",
                requestId,
                qListener?.getCourseId() ?: 0,
                sessionV3.sessionId,
                questionV3.questionId,
                2,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
            // Three or more misses label the result as ended without speaking, whatever reply type
            // was received.
            val isWrong = userNoSpeakCount >= 3

            val condition = if (isWrong) {
                "不说话结束"
            } else {
                if (userReplyType != 5) "不正确" else "正确"
            }
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_complete",
                mutableMapOf<String, Any>("times" to userSpeakCount, "condition" to condition)
            )
            qListener?.showMagicStoneLottie(
                userSpeakCount - 1,
                "",
                "",
                "",
                100,
                0,
                !needPreActive(),
                false,
                arrayListOf()
            )
            isShowing = false
        }

    }

    /**
     * Plays the prerecorded encourage clip and records it as the active offline video; its
     * completion comes back through onInteractPlayerComplete.
     */
    private fun readyToEncourage() {
        tempSendMessageToHouge("播放鼓励视频")
        XLog.d(
            TAG,
            "readyToEncourage ${rule.promptEncourage.vodId} " + "${rule.promptEncourage.videoUrl}"
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        // Type 1 with this URL is what snapShot and reportInteractEnd report as the playing video.
        playingOfflineVideo = VideoInfo(1, rule.promptEncourage.videoUrl)
        liveAction?.playOfflineAIVideo(rule.promptEncourage.vodId, rule.promptEncourage.videoUrl)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName).addParam("subject_name", questionV3.qname)
            .addParam("video", rule.promptEncourage.videoUrl).addParam("condition", "鼓励").report()
        // Start time for the duration reported when the clip ends or fails.
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "鼓励"
        // Gap between the end of recognition and the feedback starting; for example, a 2,300 ms
        // gap is reported as 2.3 seconds in the event below.
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video", mutableMapOf(
                "condition" to "鼓励",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * Same flow as readyToEncourage, using the guide clip and the guide label.
     */
    private fun readyToGuide() {
        tempSendMessageToHouge("播放引导视频")
        XLog.d(TAG, "readyToGuide ${rule.promptGuide.vodId} ${rule.promptGuide.videoUrl}")
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(1, rule.promptGuide.videoUrl)
        liveAction?.playOfflineAIVideo(rule.promptGuide.vodId, rule.promptGuide.videoUrl)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName).addParam("subject_name", questionV3.qname)
            .addParam("video", rule.promptGuide.videoUrl).addParam("condition", "引导").report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "引导"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video", mutableMapOf(
                "condition" to "引导",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )

    }

    /**
     * Same flow as readyToEncourage, using the finish clip; next() sends state 7 on to state 10
     * once it completes.
     */
    fun readyToFinished() {
        tempSendMessageToHouge("开始播放结束视频")
        XLog.d(
            TAG,
            "readyToFinished ${rule.promptFinish.vodId} ${rule.promptFinish.videoUrl}"
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(1, rule.promptFinish.videoUrl)
        liveAction?.playOfflineAIVideo(rule.promptFinish.vodId, rule.promptFinish.videoUrl)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.promptFinish.videoUrl).addParam("condition", "结束").report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "结束"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "结束",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * Asks the player to pull the AI reply stream for this requestId; its first frame, completion
     * or errors come back through the IAIStreamPlayerPullListener methods below.
     */
    private fun readyToPrompt() {
        XLog.d(TAG, "readyToPrompt $userSpeakCount")
        tempSendMessageToHouge("开始拉流")
        // -1 marks the stream as requested but not yet showing; reportGptVideoPlay reports -1 play
        // time if no first frame ever arrives.
        videoPlayerStartTime = -1 //置为负数
        currentInteractState = INTERACT_STATE_AI_STREAM_WAITING
        val promptVid = if (userSpeakCount == 1) {
            rule.promptFirst
        } else {
            rule.promptSecond
        }
        liveAction?.playPromptVideo(requestId, this)
    }

    /**
     * First frame of the AI reply: the board shows the answer text, timings are reported, and
     * videoPlayerStartTime becomes real so play time can be measured.
     */
    override fun onAIStreamAvailable() {
        // A successful reply resets the miss counter, so a later silent attempt starts again at
        // encourage.
        userNoSpeakCount = 0
        currentInteractState = INTERACT_STATE_AI_STREAM_PLAYING
        tempSendMessageToHouge("AI流首帧到达")
        XLog.d(TAG, "onAiStreamAvailable")
        //若拉流播放成功，则展示文本
        ThreadUtils.runOnUiThreadImmediately {
            showResultInBoard(userSpeakContent)
        }
        VolcReportConstants.onEvent("yd_small_class_interaction_start_pulling_on_first_reframe")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname).addParam("times", userSpeakCount)
            .addParam("time", (System.currentTimeMillis() - audioDetectorEndTime) / 1000).report()
        // Replaces the -1 marker, so reportGptVideoPlay and reportInteractEnd now measure from the
        // first frame.
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        LiveCourseReporter.reportLiveInfo.replyType = "实时反馈"
        LiveCourseReporter.reportLiveInfo.firstFrameReviceTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video", mutableMapOf(
                "condition" to "实时反馈",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "是"
            )
        )
    }

    /**
     * Closes out one AI reply: play time, the per-attempt summary, and the end-of-feedback event.
     * Play time and summary are computed before reportInteractEnd resets videoPlayerStartTime.
     */
    private fun reportGptResult(isSuccess: Boolean, errMsg: String?, errCode: Int?) {
        reportGptVideoPlay()
        if (isSuccess) {
            reportOnceIntrace(
                true,
                0,
                null,
                2,
                rule.listenVideoOriginalUrl,
                videoPlayerStartTime - audioDetectorStartTime,
                requestId, LiveCourseReporter.reportLiveInfo.evaluateRequestId
            )
            VolcReportConstants.onEvent("yd_small_class_interaction_stop_pulling")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("subject_type", questionV3.qTypeName)
                .addParam("subject_name", questionV3.qname).addParam("times", userSpeakCount).report()
        } else {
            reportOnceIntrace(false, 0, null, 0, null, 0, requestId, null)
            LiveCourseReporter.reportInteractingFailed(
                errMsg!!,
                questionV3.qname
            )
        }
        //只有拉流时需要调用
        reportInteractEnd("实时反馈", errMsg, errCode, false)
    }

    /**
     * Clears the prerecorded-clip history, so the next clip after an AI reply reports no previous
     * video.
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
     * On normal completion of the AI stream, state 8 leads through next() to state 10 and
     * readyToPromptFinish.
     */
    override fun onAIStreamComplete() {
        XLog.d(TAG, "onAiStreamComplete")
        tempSendMessageToHouge("AI流正常结束")
        reportGptResult(true, null, null)
        next(8)
    }

    /**
     * On a failure to start the stream, the reply request and pull are retried once when the
     * question was restored from a record; otherwise the question ends with state 10.
     */
    override fun onAIStreamStartError(msg: String) {
        tempSendMessageToHouge("AI流异常: $msg")
        XLog.d(TAG, "onAIStreamStartError: $msg")
        reportGptResult(false, msg, -1)
        // isError is cleared only in setQuestionRecord, so each restore allows a single retry.
        if (currentRecord != null && !isError) {
            reportUserSpeakAndPull(userSpeakContent)
            isError = true
        } else {
            correctFinished(10, 0, msg)
        }
    }

    /**
     * Errors during the stream are not retried; the question ends with state 10 and the message.
     */
    override fun onAIStreamError(msg: String) {
        tempSendMessageToHouge("AI流异常: $msg")
        XLog.d(TAG, "onAIStreamError: $msg")
        reportGptResult(false, msg, -1)
        correctFinished(10, 0, msg)
    }

    /**
     * Posts a status-only line to the on-screen log board, and only when that board is enabled in
     * the live course config.
     */
    private fun tempSendMessageToHouge(name: String) {
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            EventBus.getDefault().post(RecognizeResultEvent().apply {
                statusInfo = name
                showStatusInfoOnly = true
            })
        }
    }

    /**
     * Decides what follows state 10 from the last reply type: 5 finishes, 6 to 8 retry once after
     * the first answer unless there were three misses, and any other value hands over to the main
     * teacher.
     */
    private fun readyToPromptFinish() {
        XLog.d(
            TAG,
            "readyToPromptFinish userSpeakState: $userSpeakState userSpeakCount:$userSpeakCount userNoSpeakCount:$userNoSpeakCount"
        )
        when (userSpeakState) {
            5 -> {
                correctFinished()
            }
            // For example, reply type 6 after the first answer with no misses goes back to
            // listening; the same type after the second answer finishes.
            6, 7, 8 -> {
                //未说话
                if (userNoSpeakCount >= 3) {
                    correctFinished()
                } else {
                    if (userSpeakCount == 1) {
                        changeQuestionState(3)
                    } else {
                        correctFinished()
                    }
                }
            }
            else -> {
                // Covers 0, the initial value when no reply type was received, so the main teacher
                // takes over.
                changeQuestionState(9)
            }
        }
    }

    /**
     * Reports the reply result; a non-null errCode marks failure and adds the message, using
     * "unknown" when no message is given.
     */
    fun reportStopReply(replyType: Int, errMsg: String?, errCode: String?) {
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_reply", mutableMapOf<String, Any>(
                "requestid" to requestId, "time" to (System.currentTimeMillis() - replyRequestSentTime),
                "times" to userSpeakCount, "result" to userSpeakContent, "identify_result" to "",
                "isGPT" to "是", "is_cache" to "否", "reply_type" to replyType, "not_clear" to 0
            ).apply {
                if (errCode != null) {
                    this["errcode"] = errCode
                    this["message"] = errMsg ?: "unknown"
                    this["is_success"] = 0
                } else {
                    this["is_success"] = 1
                }
            }
        )
    }

    /**
     * Records the state and posts message 10010 to the question handler; the log includes a full
     * stack trace so each state change can be traced to its caller.
     */
    override fun changeQuestionState(state: Int) {
        XLog.d(TAG, "changeQuestionState $state ${Throwable().stackTraceToString()}")
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * Snapshot of counters, texts, requestId and state used to restore the question after a resume
     * through setQuestionRecord.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        return LiveCourseLiveRecordDto().apply {
            this.questionId = questionV3.questionId
            this.setQuestionRecord(LiveCourseQuestionLiveRecordDto().apply {
                this.userSpeakContent = this@QLiveInteractQuestionView.userSpeakContent
                this.questionStatus = currentState
                this.requestId = this@QLiveInteractQuestionView.requestId
                this.userSpeakState = this@QLiveInteractQuestionView.userSpeakState
                this.userNoSpeakCount = this@QLiveInteractQuestionView.userNoSpeakCount
                this.userSpeakCount = this@QLiveInteractQuestionView.userSpeakCount
                this.identifyContent = this@QLiveInteractQuestionView.identifyContent
                this.questionStartTime = rule.timeStamp
            })
        }
    }

    /**
     * Restores a saved interaction. Before the question's time it restarts the timer; otherwise it
     * reloads counters and state and either re-enters the saved step or restarts from the
     * beginning.
     */
    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        XLog.d(TAG, "setQuestionRecord -> record=${Gson().toJson(record)}")
        //如果当前时间戳小于题目开始时间，那直接按照正常流程开始
        //-100是做容错处理
        if (liveTime <= rule.timeStamp - 100) {
            // A live time at or before 100 ms ahead of the question time counts as not started;
            // for example, with timeStamp 60000, 59900 restarts the timer and 59950 restores.
            // Resetting isFirstStart lets startQuestion run again.
            isFirstStart.set(false)
            startTimer()
            return
        }
        // Kept so onAIStreamStartError can retry once, and isError is cleared to allow that retry.
        currentRecord = record
        isError = false
        val questionRecord = record.getQuestionRecord(regulation?.qTypeId)
        val realStudentQuestionRecordDto = questionRecord as? LiveCourseQuestionLiveRecordDto
        if (realStudentQuestionRecordDto != null) {
            lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "setQuestionRecord error: ${throwable.message} state : ${record.eventType}")
            }) {
                XLog.d(
                    TAG,
                    "setQuestionState $userSpeakCount " +
                            " userNoSpeakCount : $userNoSpeakCount state : ${record.eventType} ${record.liveStatus} ${record.liveTime}"
                )
                // 需要重新开始就代表从第一次开始互动,因此这个题的userSpeakCount和userNoSpeakCount都归零，userSpeakResult也置为空
                userSpeakCount =
                    if (record.reStartInteractiveWhenResume) 0 else realStudentQuestionRecordDto.userSpeakCount
                userNoSpeakCount =
                    if (record.reStartInteractiveWhenResume) 0 else realStudentQuestionRecordDto.userNoSpeakCount
                userSpeakContent =
                    if (record.reStartInteractiveWhenResume) "" else realStudentQuestionRecordDto.userSpeakContent
                userSpeakState =
                    if (record.reStartInteractiveWhenResume) 0 else realStudentQuestionRecordDto.userSpeakState
                identifyContent =
                    if (record.reStartInteractiveWhenResume) "" else realStudentQuestionRecordDto.identifyContent
                // Restored from userSpeakState, which held the same reply type when the record was
                // saved.
                userReplyType =
                    if (record.reStartInteractiveWhenResume) 0 else realStudentQuestionRecordDto.userSpeakState
                // If the record is not of this question's record type, nothing below runs and the
                // view keeps its current state.
                if (!record.reStartInteractiveWhenResume) {
                    when (realStudentQuestionRecordDto.questionStatus) {
                        // Saved states 0 and 3 resume as 0, which next() turns into a fresh
                        // listening attempt.
                        0 -> {
                            currentState = 0
                        }
                        // currentState is left as it is, so next() below runs with the view's
                        // existing state.
                        2, 4 -> {
                            //按照第一次开始进行
                        }
                        3 -> {
                            currentState = 0
                        }
                        //鼓励
                        5 -> {
                            // Feedback states 5 to 8 are re-entered directly, replaying the clip
                            // or stream pull without going through next().
                            changeQuestionState(5)
                            return@launch
                        }
                        //引导
                        6 -> {
                            changeQuestionState(6)
                            return@launch
                        }
                        //结束
                        7 -> {
                            changeQuestionState(7)
                            return@launch
                        }
                        // The final text is shown again first, because the board would otherwise
                        // be empty while the stream is pulled again.
                        8 -> {
                            //回显最终识别结果文本
                            ThreadUtils.runOnUiThreadImmediately {
                                showResultInBoard(userSpeakContent)
                            }
                            changeQuestionState(8)
                            return@launch
                        }
                        //主讲老师
                        9 -> {
                            currentState = 9
                        }
                        // next(10) moves to state 10, so readyToPromptFinish decides again from
                        // the restored reply type.
                        10 -> {
                            currentState = 10
                        }
                        else -> {
                            // Unknown saved states fall back to the main teacher.
                            XLog.d(TAG, "SET ERROR STATE")
                            currentState = 9
                        }
                    }
                    // 对于不需要重新开始的情况
                    next(currentState)
                    return@launch
                }
                // 需要重新开始的case
                startQuestion()
            }
        }
    }


    /**
     * Cancels and drops the timer; it is safe to call when no timer exists.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Polls every 30 ms on a Timer thread, starting immediately, until playback reaches the
     * question's timestamp.
     */
    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer() called")
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // 到达题目时间点后开始互动
                if (currentPosition >= rule.timeStamp) {
                    // The timer is cancelled before the start is launched, so the check fires
                    // once; startQuestion's own guard also blocks a second start.
                    cancelTimer()
                    lifecycleScope?.launch {
                        startQuestion()
                    }
                }
            }
        }, 0, 30)
    }


    /**
     * Starts the interaction once: clears old state, enters listening (3), and reports the start
     * to the server and the event reporter.
     */
    suspend fun startQuestion() {
        // Only the first caller after isFirstStart was reset proceeds; the timer and the restore
        // path may both call this.
        if (!isFirstStart.compareAndSet(false, true)) {
            return
        }
        XLog.d(TAG, "isStart ${isFirstStart.get()}")
        cleanQuestion()
        // The state is set before the network report, so listening starts without waiting for the
        // server call.
        changeQuestionState(3)
        CourseDataRepo.instance.interactQuestionReport(
            qListener?.getCourseInfoDto()?.courseTableId ?: 0,
            qListener?.getCourseInfoDto()?.courseId ?: 0,
            sessionV3?.sessionId ?: 0,
            questionV3?.questionId ?: 0,
            qListener?.getCourseInfoDto()?.roomId ?: "",
            requestId
        )
        reporter?.reportInteract(
            roomId = liveAction?.roomId ?: "",
            requestId = requestId,
            courseId = qListener?.getCourseId() ?: 0,
            sessionId = sessionV3.sessionId,
            questionId = questionV3.questionId,
            recordType = 1,
            courseTableId = qListener?.getCourseInfoDto()?.courseTableId ?: 0
        )
        reporter?.reportQuestionEvent("yd_small_class_interaction_start", null)
        isShowing = true
    }

    /**
     * Forwards microphone volume to the board only while the view is in the foreground.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        if (!hasFront) return
        boardStatusListener?.onVolumeChanged(volume, data)
    }


    /**
     * Leaving the activity during an active interaction is reported as an interrupted attempt, on
     * IO.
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
     * Reports a new attempt start on return, but only once the question has started and not yet
     * finished.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        if (isFinished == false && isFirstStart.get()) {
            reportOnceIntraceStart()
        }
    }

    /**
     * Current phase and the prerecorded clip playing, if any; playingOfflineVideo is null during
     * listening and AI streams.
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
     * Returns true for every entity, so each partial result updates the board.
     */
    private fun shouldNotifyContentChanged(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        return true
    }

    /**
     * Labels for the three prerecorded clips; any other state gives an empty label.
     */
    private fun stateToCondition(state: Int): String {
        return when (state) {
            5 -> "鼓励"
            6 -> "引导"
            7 -> "结束"
            else -> ""
        }
    }

    override fun getType(): Int = 514
}

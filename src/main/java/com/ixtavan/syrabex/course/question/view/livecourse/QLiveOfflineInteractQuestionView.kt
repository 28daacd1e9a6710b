/*
 * Runs one interactive live-course question as a numeric state machine: changeQuestionState stores
 * a state and posts message 10010 to questionHandler, and showQuestionNextStep acts on whatever
 * currentState then holds, either starting a listening round or playing a feedback video.
 * Recognizer callbacks (onSuccess, onSilent, onError) first pass checkQState, then feed next(),
 * which also receives the state code recovered from a finished video's URL in
 * onInteractPlayerComplete. A recognized answer goes through reportUserSpeakAndPull to the reply
 * request, and the reply routes to a streamed AI prompt, a cached video, a not-clear video, the
 * finish-praise video or a package reply node's feedback. Fields such as rule, packageInfo,
 * replyNode, speakReply, the counters and the timing stamps carry state from one call to the next.
 * onPrepare must run before showQuestion, because it assigns rule, packageInfo and the special
 * video slots that every later step reads.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardStatusProvider
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.MainThread
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.VideoInfo
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractReplyNodeDto
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.report.ReportLiveInfo
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Timer
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionLiveRecordDto

/**
 * 离线互动题型
 */
public class QLiveOfflineInteractQuestionView : QBaseLiveInteractQuestionView,IAIStreamPlayerPullListener,
    LiveCourseRealStudentWordBoardStatusProvider {
    /**
     * Receives board updates with the status codes 1, 2 and 6 used below, plus volume changes
     * forwarded by onVolumeChanged while the view is in front.
     */
    override var boardStatusListener: ILiveCourseRealStudentWordBoardListener? = null

    /**
     * The constructors only forward to the base view. rule, packageInfo and replyNode keep their
     * default objects until onPrepare runs.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The FEEDBACK_TYPE values are compared with nodeTypeId of package nodes. Type 1 marks reply
     * nodes searched by parseSpeakReply, and types 2 to 6 are special nodes that
     * mergeSpecialVideoNode copies into rule.
     */
    companion object {
        const val FEEDBACK_TYPE_REPLY = 1
        const val FEEDBACK_TYPE_ENCOURAGE = 2
        const val FEEDBACK_TYPE_GUIDE = 3
        const val FEEDBACK_TYPE_ENCOURAGE_FINISH = 4
        const val FEEDBACK_TYPE_PARISE_FINISH = 5
        const val FEEDBACK_TYPE_NOT_CLEAR = 6
        const val TAG = "QLiveOfflineInteractQuestionView"
    }

    //用户一共回答多少次没有收到请回答
    internal var userNoSpeakCount: Int = 0

    //用户一共回答多少条
    internal var userSpeakCount: Int = 0

    //当前用户回答了什么，只取最新的回答
    internal var userSpeakContent: String = ""

    //当前最近的一次回答类型
    internal var userSpeakState: Int = 0

    //正确与否
    private var userReplyType = 0

    /**
     * Filled from the reply response, and empty when the response has no data. It is passed to
     * reportAudioFile both after a reply and on silence, so a silence upload carries the taskId of
     * the last reply received.
     */
    internal var taskId: String = ""

    //reply接口返回
    internal var speakReply: LiveUserSpeakReply = LiveUserSpeakReply()

    //语音评测内容
    internal var identifyContent = ""
    /**
     * Copied from questionV3.packageInfo in onPrepare. Its specialNodes fill the rule slots, its
     * replyNodes are searched by parseSpeakReply, and a packageId of 0 sends a non-AI reply to the
     * main-teacher state 9.
     */
    private var packageInfo: LiveCourseOfflineInteractDto = LiveCourseOfflineInteractDto()

    /**
     * The reply node currently in use. While nodeId is 0, silences play the rule's special videos
     * (states 5, 6, 7); otherwise they play this node's own videos (12, 13). Its nodeId is sent
     * with the next reply request before parseSpeakReply replaces it. If no node matches, the
     * previous node stays, and readyToMainTeacher resets it.
     */
    private var replyNode: LiveCourseOfflineInteractReplyNodeDto =
        LiveCourseOfflineInteractReplyNodeDto()

    /**
     * Replaced in onPrepare by casting regulation. A Kotlin `as` cast throws ClassCastException
     * when regulation is any other regulation type.
     */
    internal var rule: BaseRegulation.RLiveOfflineInteract = BaseRegulation.RLiveOfflineInteract()

    //用于记录和上报播放的视频节点
    private var reportVideoUrl = ""
    /**
     * Holds the previously finished video URL. onInteractPlayerComplete shifts reportVideoUrl into
     * it only when that URL is non-empty, and reportGptVideoPlay clears both.
     */
    private var reportPreVideoUrl = ""
    /**
     * Stamped each time a feedback video starts. readyToPromptGPT sets it to -1 so that AI-stream
     * waiting is not timed, and reportInteractEnd resets it to 0 after each report.
     */
    private var videoPlayerStartTime: Long = 0

    /**
     * Stamped when recognition starts. Recognition durations are (end − start) / 1000.0 seconds,
     * and listenerDuration is videoPlayerStartTime minus this value.
     */
    internal var audioDetectorStartTime: Long = 0
    /**
     * Stamped by onSuccess, onSilent and onError. It is the base for replyIntervalTime,
     * recognizeTime and the "time" values of feedback events, and onAIStreamAvailable sets it back
     * to 0.
     */
    internal var audioDetectorEndTime: Long = 0
    /**
     * replyRequestSentTime is the start of the reply round trip reported by reportStopReply.
     * replyResponseReceivedTime is the base for pullTime, and onSilent also sets it, because no
     * reply is requested in that case.
     */
    private var replyRequestSentTime: Long = 0
    private var replyResponseReceivedTime: Long = 0

    /**
     * Lets onAIStreamStartError re-send the last answer only once after a restore.
     * setQuestionRecord clears it.
     */
    private var isError = false
    private var isFirstListen = true
    /**
     * This value is only read here, where its negation is passed to showMagicStoneLottie.
     */
    internal var hasShownQuestionEndLottie = false
    /**
     * Set only when setQuestionRecord restores past the question's time stamp. A non-null value
     * enables the single retry in onAIStreamStartError.
     */
    private var currentRecord: LiveCourseLiveRecordDto? = null

    //回放进度，StartTimerTask 用它等待题目时间点
    internal var currentPosition = 0L
    /**
     * The polling timer created by startTimer. It is cancelled before each new start and in
     * releaseQuestion, so at most one timer is held here.
     */
    private var timer: Timer? = null
    //循环互动中还可重播提词视频的次数；为 0 时循环结束即答题结束
    private var loopLeft = 0

    /**
     * Filters recognizer callbacks. Results are dropped while the view is not in front, and also
     * when their request id differs from the current one. Because readyToAudioDetector replaces
     * requestId every round, a late result from round 1 arriving during round 2 fails this check.
     */
    private fun checkQState(detectorRequestId: String): Boolean {
        if (!hasFront) {
            XLog.d(TAG, "未在前台，忽略本次识别结果")
            return false
        } else if (detectorRequestId == requestId) {
            return true
        } else {
            XLog.d(
                TAG,
                "currentRequestId: $requestId detectorResultRequestId: $detectorRequestId not match, 忽略本次识别结果"
            )
            return false
        }
    }

    /**
     * VideoInfo of the feedback video currently playing: type 2 for rule or package videos, and
     * type 3 for the cached reply video. It is cleared on completion or error, read by snapShot,
     * and copied by reportInteractEnd for video_type and video.
     */
    private var playingOfflineVideo: VideoInfo? = null
    /**
     * Maps a finished video's URL back to the state that started it, so that next() can choose
     * what follows. The first match wins in the order written, so rule special videos take
     * precedence over node videos with the same URL. An unmatched URL gives 0, and next(0) opens a
     * new listening round. vid is not used.
     */
    private fun checkStateByUrlAndVid(vid: String?, url: String): Int {
        return if (url == rule.offlineEncourage.feedbackVideoUrl) {
            XLog.d(TAG, "是special的Encourage")
            5
        } else if (url == rule.offlineGuide.feedbackVideoUrl) {
            XLog.d(TAG, "是special的Guide")
            6
        } else if (url == rule.offlineFinish.feedbackVideoUrl) {
            XLog.d(TAG, "是special的finish")
            7
        } else if (url == rule.offlineFinishPraise.feedbackVideoUrl) {
            XLog.d(TAG, "是special的FinishPraise")
            14
        } else if (url == rule.notClear.feedbackVideoUrl) {
            20
        } else if (url == replyNode.feedbackVideoUrl) {
            XLog.d(TAG, "是node的feedback")
            11
        } else if (url == replyNode.askMoreVideoUrl) {
            XLog.d(TAG, "是node的askMore")
            12
        } else if (url == replyNode.finishedVideoUrl) {
            XLog.d(TAG, "是node的finish")
            13
        } else if (url == speakReply.closeRealInfo.nextVideoUrl) {
            //缓存的实时反馈
            XLog.d(TAG, "是实时反馈的url")
            25
        } else {
            0
        }
    }

    /**
     * Decides between the two reply branches in reportUserSpeakAndPull and in parseSpeakReply. It
     * is true when the reply asks for a streamed AI prompt, or when it carries a cached video URL
     * through closeRealInfo.isUseVideoUrl.
     */
    private fun consideredAsUseGPT(speakReply: LiveUserSpeakReply): Boolean {
        return speakReply.isUseGPT || speakReply.closeRealInfo.isUseVideoUrl
    }

    /**
     * Copies each special node into its rule slot by nodeTypeId. A later node of the same type
     * overwrites an earlier one, and type 1 or unknown types are ignored. This must run after rule
     * is assigned in onPrepare, because assigning rule again would drop these slots.
     */
    private fun mergeSpecialVideoNode() {
        packageInfo.specialNodes.forEach {
            when (it.nodeTypeId) {
                FEEDBACK_TYPE_ENCOURAGE -> {
                    rule.offlineEncourage = it
                }
                FEEDBACK_TYPE_GUIDE -> {
                    rule.offlineGuide = it
                }
                FEEDBACK_TYPE_ENCOURAGE_FINISH -> {
                    rule.offlineFinish = it
                }
                FEEDBACK_TYPE_PARISE_FINISH -> {
                    rule.offlineFinishPraise = it
                }
                FEEDBACK_TYPE_NOT_CLEAR -> {
                    rule.notClear = it
                }
                else -> {
                }
            }
        }
    }


    /**
     * 整体大流程按照Next来
     */
    internal fun next(state: Int, data: Any? = null) {
        XLog.d(
            TAG,
            "next $state  data: $data  userNoSpeakCount:$userNoSpeakCount userSpeakCount:$userSpeakCount userSpeakState:$userSpeakState"
        )
        // next receives 3 after a recognized answer, 4 after a silence, 8 when the AI stream
        // completes, or the state whose video just ended (from checkStateByUrlAndVid). It maps
        // that code to the following state in showQuestionNextStep's numbering, or ends the
        // question through correctFinished.
        when (state) {
            // State 0 comes from a finished video whose URL matched no known slot. The flow then
            // simply starts another listening round.
            0 -> {
                changeQuestionState(3)
            }
            //用户回答完成，上报回答并拉取反馈
            3 -> {
                // Data that is not a String becomes an empty answer. userSpeakCount is raised
                // here, after readyToAudioDetector wrote the audio under the old count. For
                // example, the count is 0 during recording, becomes 1 here, and
                // reportUserSpeakText uploads file index 1 − 1 = 0.
                val content = data as? String ?: ""
                userSpeakContent = content
                userSpeakCount++
                LiveCourseReporter.reportLiveInfo.userSpeakContent = content
                // Any prompt video still running is stopped before the reply is fetched.
                // reportUserSpeakAndPull then prepares the prompt stream again.
                liveAction?.stopPromptVideo()
                reportUserSpeakAndPull(content)
            }
            //未检测到语音
            4 -> {
                userSpeakContent = ""
                LiveCourseReporter.reportLiveInfo.userSpeakContent = ""
                // onSilent raises userNoSpeakCount before calling next(4), so the first silence
                // arrives here as 1. With nodeId 0, silences 1, 2 and 3 play the encourage (5),
                // guide (6) and finish (7) videos. With another node, silence 1 plays askMore
                // (12), silence 2 plays the node finish (13), and silence 3 ends at once. The
                // count is not reset here, so silences add up across rounds.
                when (userNoSpeakCount) {
                    //node为0时走特殊节点视频
                    1 -> {
                        if (replyNode.nodeId == 0) {
                            changeQuestionState(5)
                        } else {
                            changeQuestionState(12)
                        }
                    }
                    2 -> {
                        if (replyNode.nodeId == 0) {
                            changeQuestionState(6)
                        } else {
                            changeQuestionState(13)
                        }
                    }
                    3 -> {
                        if (replyNode.nodeId == 0) {
                            changeQuestionState(7)
                        } else {
                            correctFinished()
                        }
                    }
                    else -> {
                        correctFinished()
                    }
                }
            }
            // After the encourage or guide video, the student gets another listening round.
            5, 6 -> {
                changeQuestionState(3)
            }
            // The rule finish video closes the question after three silences, reported with the
            // "不说话结束" condition.
            7 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf("condition" to "不说话结束", "times" to userSpeakCount)
                )
                correctFinished()
            }
            // Both 8 (AI stream completed) and 10 lead to state 10. readyToPromptFinish then
            // decides by the last replyType.
            8, 10 -> {
                changeQuestionState(10)
            }
            // Re-enters state 9. readyToMainTeacher returns at once when isFinished is already
            // set, so repeated entries do nothing more.
            9 -> {
                changeQuestionState(9)
            }
            // Covers the end of a node feedback (11) or askMore (12) video. Whether the round
            // continues depends only on isDoneSign of the current replyNode.
            11, 12 -> {
                XLog.d(TAG, "replyNode.isDoneSign ${replyNode.isDoneSign}")
                if (replyNode.isDoneSign) {    //如果是最后一条 结束回答
                    correctFinished()
                    reporter?.reportQuestionEvent(
                        "yd_small_class_interaction_complete",
                        mutableMapOf(
                            "times" to userSpeakCount,
                            "condition" to if (replyNode.isCorrect) "正确" else "不正确"
                        )
                    )
                } else {
                    changeQuestionState(3) //否则准备下一轮
                }
            }
            // The node finish video, reached after the second silence on a non-zero node, always
            // ends the question.
            13 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf("condition" to "不说话结束", "times" to userSpeakCount)
                )
                correctFinished()
            }
            // State 14 is the finish-praise video, reached from the reply path when replyNum is at
            // least 3 or notClearNum is not 0 or 1.
            14 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf("condition" to "不正确", "times" to userSpeakCount)
                )
                correctFinished()
            }
            // After the not-clear video, the same question is asked again in a new listening
            // round.
            20 -> {
                changeQuestionState(3)
            }
            // 播放完缓存库视频
            25 -> {
                changeQuestionState(10)
            }
            else -> {
            }
        }
    }

    /**
     * Every player error ends up here. The current video is forgotten so that snapShot no longer
     * reports it, and the flow goes to the main-teacher state 9, whichever video failed.
     */
    internal fun onPlayerErrorContinue() {
        playingOfflineVideo = null
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_complete",
            mutableMapOf("times" to userSpeakCount, "condition" to "反馈报错")
        )
        changeQuestionState(9)
    }

    /**
     * replyType is stored twice: userSpeakState is read by readyToPromptFinish, and userReplyType
     * by readyToMainTeacher. In the AI or cached case, the first type-1 node named "不正确" or "否定"
     * is chosen. Otherwise the node whose nodeId equals replyType − 6 is chosen; for example,
     * replyType 8 picks nodeId 2. When nothing matches, replyNode keeps its earlier value.
     */
    internal fun parseSpeakReply(speakReply: LiveUserSpeakReply) {
        userSpeakState = speakReply.replyType
        userReplyType = speakReply.replyType
        var targetReply = packageInfo.replyNodes.find {
            if (consideredAsUseGPT(speakReply)) {
                it.nodeTypeId == FEEDBACK_TYPE_REPLY && (it.nodeTypeName == "不正确" || it.nodeTypeName == "否定")
            } else {
                it.nodeTypeId == FEEDBACK_TYPE_REPLY && speakReply.replyType - 6 == it.nodeId
            }
        }
        if (targetReply != null) {
            replyNode = targetReply
        }
    }

    /**
     * Each round gets a fresh requestId, and the old one becomes parentId. This fresh id is what
     * makes late callbacks from earlier rounds fail checkQState. The shared reportLiveInfo object
     * is replaced here, so everything recorded later in the round lands in a new object.
     */
    private fun readyToAudioDetector() {
        val lastRequestId = requestId
        requestId = createRequestId()
        currentInteractState = INTERACT_STATE_LISTENING

        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.requestId = requestId
        LiveCourseReporter.reportLiveInfo.parentId = lastRequestId
        LiveCourseReporter.reportLiveInfo.userId = UserConstants.userInfo.userId
        LiveCourseReporter.reportLiveInfo.startTime = LiveCourseDataWrapper.liveStartTime
        LiveCourseReporter.reportLiveInfo.questionId = questionV3.questionId
        LiveCourseReporter.reportLiveInfo.questionName = questionV3.qname
        LiveCourseReporter.reportLiveInfo.qtVideo = rule.listenVideoOriginalUrl
        LiveCourseReporter.reportLiveInfo.courseId = qListener?.getCourseId() ?: 0
        LiveCourseReporter.reportLiveInfo.courseName = LiveCourseActivity.courseNameForReport
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = ""
        LiveCourseReporter.reportLiveInfo.hotWords = rule.qHotWords
        var needEva = true
        XLog.d(TAG, "readyToAudioDetector requestId:" + requestId + " need eva: " + needEva)

        // The evaluator text is cleared so that a reply request never carries the previous round's
        // evaluation.
        identifyContent = ""
        audioDetectorStartTime = System.currentTimeMillis();
        reportOnceIntraceStart(rule.callRollQuestionId)
        // qEvalLang 1 selects speechRecognizeCHConfig, and any other value selects
        // speechRecognizeENConfig. Only copies of the chosen config are modified below.
        var voiceConfig =
            if (rule.qEvalLang == 1) ConfigConstants.configData.speechRecognizeCHConfig else ConfigConstants.configData.speechRecognizeENConfig
        // -2 表示使用默认配置，开始静音时间单位为秒
        if (rule.startSilentWaitTime != -2) {
            // Positive values are seconds and are scaled to milliseconds, so 3 becomes 3000. Zero
            // and negative values other than -2 are passed through unscaled, so -1 stays -1.
            voiceConfig = voiceConfig.copy(startSilentWaitTime = (if (rule.startSilentWaitTime > 0) rule.startSilentWaitTime * 1000 else rule.startSilentWaitTime).toLong())
        }
        // The incorrect-end wait is taken as given, with no scaling, and detectorEndWaitTime is
        // raised to at least that value. For example, a config value of 2000 with a rule value of
        // 3000 gives 3000, while a rule value of 1000 leaves 2000.
        if (rule.inCorrectEndSilentWaitTime != -2L) {
            val temp = rule.inCorrectEndSilentWaitTime.toLong()
            voiceConfig =
                voiceConfig.copy(
                    inCorrectEndSilentWaitTime = temp,
                    detectorEndWaitTime = maxOf(voiceConfig.detectorEndWaitTime, temp)
                )
        }
        // The correct-end wait replaces the config value directly and does not touch
        // detectorEndWaitTime.
        if (rule.correctEndSilentWaitTime != -2L) {
            val correctTime = rule.correctEndSilentWaitTime.toLong()
            voiceConfig = voiceConfig.copy(correctEndSilentWaitTime = correctTime)
        }
        // The maximum detection length comes from the config's getSpeechMaxDuration applied to the
        // expected answer word count.
        val speedThrottle = voiceConfig.getSpeechMaxDuration(rule.qAnswerWordNum)

        // The board switches to status 1 before the recognizer starts, so the first onRecognizing
        // update finds it already in that mode.
        boardStatusListener?.update(1, 2, rule.qEvalLang, "", "", false)
        // The audio path is keyed by the current userSpeakCount, before next(3) raises it. The
        // standard answer is split on "|", each alternative passes through removePunctuation, and
        // alternatives left blank are dropped, so "a| |b" is sent as "a|b". qAnswerType 1 selects
        // the first evaluator task key, and any other value selects the multi-answer key.
        liveAction?.getILiveRecognizeActionManager()?.startRecognizeAudio(
            AudioDetectorInfoModel(
                requestId = requestId,
                evaluationAudioPath = LiveConstants.getLiveEvaAudioPath(
                    questionV3.questionId,
                    questionV3.qTypeId,
                    userSpeakCount,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0
                ),
                config = voiceConfig,
                audioAnswer = rule.qStandardAnswer.split("|")
                    .map { it.removePunctuation() }
                    .filter { !it.isBlank() }
                    .joinToString("|"),
                evalLang = rule.qEvalLang,
                hotWord = rule.qHotWords,
                qTypeId = questionV3.qTypeId,
                evaluateThreshold = ConfigConstants.configData.evaluatorWordScore,
                detectorDuration = speedThrottle,
                evaluatorTaskKey = if (rule.qAnswerType == 1) "live_course_recognize_action_evaluator_task" else "live_course_recognize_action_evaluator_multi_answer_task",
                detectorTaskKey = "live_course_recognize_action_detector_task",
                timeOverTaskKey = "live_course_recognize_action_timeover_task"
            )
        )
        LiveCourseReporter.reportLiveInfo.answerLength = rule.qAnswerWordNum
        LiveCourseReporter.reportLiveInfo.answerContent = rule.qStandardAnswer
        tempSendMessageToHouge("使用新评测方式")
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_recognize",
            mutableMapOf(
                "times" to userSpeakCount,
                "requestid" to requestId
            )
        )
        // The UV report runs on IO with an empty handler, so a failing report does not affect the
        // question flow.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->

        }) {
            val jsonReport: JSONObject = JSONObject()
            jsonReport.put("condition", questionV3.questionId.toString())
            LogRepo.getInstance().reportUV(
                "reading_live_interaction",
                "Live-question",
                jsonReport.toString()
            )
        }
    }

    /**
     * 进行基础提问读题
     */
    private fun readyToListen() {
        // Plays the listen video for the question. In state 3 this happens after the mic is opened
        // and the recognizer is started, so recording runs while the video plays. State 2 plays
        // the video without recognition.
        tempSendMessageToHouge("播放倾听视频")
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", rule.listenVideoOriginalUrl)
        isFirstListen = false
        VolcReportConstants.onEvent("yd_small_class_interaction_start_listening")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("video", rule.listenVideoOriginalUrl)
            .report()
    }

    /**
     * 准备给用户增加鼓励回答提示
     */
    private fun readyToEncourage() {
        // Every offline feedback player follows this same sequence. It marks the video as playing
        // and records its VideoInfo before playback, so that a player error or snapShot can see
        // it. It then stamps videoPlayerStartTime and sets replyIntervalTime (from detection end)
        // and pullTime (from reply receipt). When the video ends, its URL maps back to 5, and
        // next(5) starts another round.
        tempSendMessageToHouge("播放鼓励视频")
        XLog.d(TAG, "readyToEncourage  " + rule.offlineEncourage.feedbackVideoUrl)
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(
            2, rule.offlineEncourage.feedbackVideoUrl
        )
        liveAction?.playOfflineAIVideo(
            "", rule.offlineEncourage.feedbackVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "鼓励"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.offlineEncourage.feedbackVideoUrl)
            .addParam("condition", "鼓励")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "鼓励",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * 准备给用户增加引导回答提示
     */
    private fun readyToGuide() {
        // Same steps, using the rule's guide video. On completion its URL maps to 6, and next(6)
        // opens another listening round.
        tempSendMessageToHouge("播放引导视频")
        XLog.d(TAG, "readyToGuide " + rule.offlineGuide.feedbackVideoUrl)
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(
            2, rule.offlineGuide.feedbackVideoUrl
        )
        liveAction?.playOfflineAIVideo(
            "", rule.offlineGuide.feedbackVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "引导"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.offlineGuide.feedbackVideoUrl)
            .addParam("condition", "引导")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "引导",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * 准备给用户增加结束回答提示
     */
    private fun readyToFinished() {
        // Same steps, using the rule's finish video after a third silence on node 0. Its URL maps
        // to 7, which ends the question.
        tempSendMessageToHouge("播放结束视频")
        XLog.d(TAG, "readyToFinished  " + rule.offlineFinish.feedbackVideoUrl)
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(
            2, rule.offlineFinish.feedbackVideoUrl
        )
        liveAction?.playOfflineAIVideo(
            "", rule.offlineFinish.feedbackVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "结束"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.offlineFinish.feedbackVideoUrl)
            .addParam("condition", "结束")
            .report()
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
     * 反馈判断准备完成进行播放
     */
    private fun readyToFeedback() {
        // Plays the feedback video of the reply node chosen by parseSpeakReply. On completion its
        // URL maps to 11, and the node's isDoneSign decides between ending and another round.
        tempSendMessageToHouge("播放反馈视频")
        XLog.d(
            TAG,
            "readyToFeedback packageid : " + packageInfo.packageId + " nodeid : " + replyNode.nodeId + " url " + replyNode.feedbackVideoUrl
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(
            2, replyNode.feedbackVideoUrl
        )
        liveAction?.playOfflineAIVideo(
            "", replyNode.feedbackVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "离线反馈"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", replyNode.feedbackVideoUrl)
            .addParam("condition", "离线反馈")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "离线反馈",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * 播放离线追问视频
     */
    private fun readyToOfflineAskMore() {
        // Reached on the first silence when replyNode is a real node. The askMore URL maps back to
        // 12 and is handled like a feedback video in next.
        tempSendMessageToHouge("播放离线追问视频")
        XLog.d(
            TAG,
            "readyToOfflineAskMore packageid : " + packageInfo.packageId + " nodeid : " + replyNode.nodeId + " url " + replyNode.askMoreVideoUrl
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(
            2, replyNode.askMoreVideoUrl
        )
        liveAction?.playOfflineAIVideo(
            "", replyNode.askMoreVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType =
            "离线追问"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", replyNode.askMoreVideoUrl)
            .addParam("condition", "离线追问")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "离线追问",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * 准备给用户增加结束回答离线提示
     */
    private fun readyToOfflineFinish() {
        // Reached on the second silence with a real node. The URL maps back to 13, which always
        // ends the question.
        tempSendMessageToHouge("播放离线结束视频")
        XLog.d(
            TAG,
            "readyToOfflineFinish packageid : " + packageInfo.packageId + " nodeid : " + replyNode.nodeId + " url " + replyNode.finishedVideoUrl
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(
            2, replyNode.finishedVideoUrl
        )
        liveAction?.playOfflineAIVideo(
            "", replyNode.finishedVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType =
            "离线结束"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", replyNode.finishedVideoUrl)
            .addParam("condition", "离线结束")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "离线结束",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * 准备给用户增加结束回答提示正向反馈
     */
    private fun readyToOfflineFinishPraise() {
        // Reached from the reply path when the reply count or the not-clear count runs out. The
        // URL maps to 14, which ends with the "不正确" condition.
        tempSendMessageToHouge("播放结束表扬视频")
        XLog.d(
            TAG,
            "readyToOfflineFinishPraise " + rule.offlineFinishPraise.feedbackVideoUrl
        )
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(
            2, rule.offlineFinishPraise.feedbackVideoUrl
        )
        liveAction?.playOfflineAIVideo(
            "", rule.offlineFinishPraise.feedbackVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType =
            "结束表扬"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.offlineFinishPraise.feedbackVideoUrl)
            .addParam("condition", "结束表扬")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "结束表扬",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * 开始AI拉流
     */
    private fun readyToPromptGPT() {
        // Sets no VideoInfo, and sets the start stamp to -1, so reportGptVideoPlay reports -1 and
        // reportInteractEnd reports 0 for this wait. Passing this as listener routes
        // onAIStreamAvailable, onAIStreamComplete and the error callbacks back to this view. The
        // stream was prepared earlier by preparePromptVideo in reportUserSpeakAndPull.
        tempSendMessageToHouge("开始AI拉流")
        XLog.d(TAG, "readyToPrompt $userSpeakCount")
        val promptSpacing = rule.promptFirst
        currentInteractState = INTERACT_STATE_AI_STREAM_WAITING
        videoPlayerStartTime = -1L//这个不需要统计
        liveAction?.playPromptVideo(requestId, this)
    }

    /**
     * Plays the cached video URL from the reply's closeRealInfo as VideoInfo type 3. On completion
     * checkStateByUrlAndVid returns 25, and next(25) leads to readyToPromptFinish through state
     * 10.
     */
    private fun readyToPromptUrl() {
        val url = speakReply.closeRealInfo.nextVideoUrl
        tempSendMessageToHouge("播放缓存库视频")
        XLog.d(TAG, "readyToPromptUrl packageid : " + packageInfo.packageId + " nodeid : " + replyNode.nodeId + " url: " + url)
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo =
            VideoInfo(3, url)
        liveAction?.playOfflineAIVideo(
            "",
            url
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "实时反馈_离线"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", url)
            .addParam("condition", "实时反馈_离线")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "实时反馈_离线",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )

    }

    /**
     * Plays the rule's not-clear video for a first unclear answer. Its URL maps to 20, which opens
     * another listening round.
     */
    private fun readyToNotClear() {
        tempSendMessageToHouge("播放没听清视频")
        XLog.d(TAG, "readyToNotClear ${rule.notClear.feedbackVideoUrl}")
        currentInteractState = INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo =
            VideoInfo(2, rule.notClear.feedbackVideoUrl)
        liveAction?.playOfflineAIVideo(
            "",
            rule.notClear.feedbackVideoUrl
        )
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "没听清"
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", rule.notClear.feedbackVideoUrl)
            .addParam("condition", "没听清")
            .report()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "没听清",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "否"
            )
        )
    }

    /**
     * 切主讲
     */
    private fun readyToMainTeacher() {
        AppConfig.isDebug()
        XLog.d(TAG, "readyToMainTeacher $isError")
        // isFinished makes this method run at most once. State 9 can be requested again from
        // next(9), from player errors and from recognizer errors.
        if (isFinished) return
        // The node is captured before the reset, because the coroutine below still needs its
        // isCorrect value.
        val oldReplyNode = replyNode
        replyNode = LiveCourseOfflineInteractReplyNodeDto()//reset
        isFinished = true

        val isAskedQuestion = userSpeakCount > 0

        // Interaction type 3 is reported only for a correct result (replyType 5 or a correct
        // node). Type 2 is always reported after it.
        lifecycleScope?.launch(Dispatchers.Main) {
            if (userReplyType == 5 || oldReplyNode.isCorrect) {
                reporter?.reportInteract(
                    liveAction?.roomId ?: "",
                    requestId,
                    qListener?.getCourseId() ?: 0,
                    sessionV3.sessionId,
                    questionV3.questionId,
                    3,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0
                )
            }
            reporter?.reportInteract(
                liveAction?.roomId ?: "",
                requestId,
                qListener?.getCourseId() ?: 0,
                sessionV3.sessionId,
                questionV3.questionId,
                2,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            )
            // The count is 3 for a correct result, 1 when the student never answered, and 2
            // otherwise. The lottie therefore receives 0, 2 or 1 respectively.
            val replyNodeCount = if (userReplyType == 5 || oldReplyNode.isCorrect) {
                3
            } else if (!isAskedQuestion) {
                1
            } else {
                2
            }
            qListener?.showMagicStoneLottie(
                3 - replyNodeCount, "", "", "",
                100,
                0L,
                !hasShownQuestionEndLottie,
                false,
                ArrayList()
            )
        }
    }

    /**
     * 实时反馈结束后的处理
     */
    private fun readyToPromptFinish() {
        // Reached through state 10 after an AI stream or a cached video ends, and decided by the
        // latest replyType. A value of 5 ends the question as correct, 6 to 8 open another round,
        // and any other value switches to the main teacher and reports a reply failure.
        XLog.d(
            TAG,
            "readyToPromptFinish userSpeakState: $userSpeakState userSpeakCount:$userSpeakCount userNoSpeakCount:$userNoSpeakCount speakReply.closeRealInfo.replyNum ${speakReply.closeRealInfo.replyNum}"
        )
        when (userSpeakState) {
            5 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf("condition" to "正确", "times" to userSpeakCount)
                )
                correctFinished()
            }
            6, 7, 8 -> {
                changeQuestionState(3)
            }
            else -> {
                changeQuestionState(9)
                LiveCourseReporter.reportInteractingFailed("reply接口异常", questionV3.qname)
            }
        }
    }

    /**
     * 在板上展示识别结果
     */
    @MainThread
    internal fun showResultInBoard(identifyContent: String) {
        // Shows recognized text on the board with status 6. Callers either run on the main thread
        // or post there first, which matches the @MainThread mark.
        boardStatusListener?.update(
            6,
            2,
            rule.qEvalLang,
            identifyContent
        )
    }

    // reply接口回调
    private suspend fun reportUserSpeakText(userText: String, promptSpacing: String?) {
        // Runs on the IO coroutine of reportUserSpeakAndPull, which routes on speakReply only
        // after this function returns. It therefore owns the update of speakReply, replyNode and
        // taskId for the round.
        XLog.d(TAG, "reportUserSpeakText $userText identifyContent: $identifyContent")

        replyRequestSentTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_reply",
            mutableMapOf(
                "times" to userSpeakCount,
                "requestid" to requestId
            )
        )
        tempSendMessageToHouge("最终识别结果：语音评测=》${identifyContent}  语音识别=>$userText")
        // The wait state is set before the request, so snapShot shows the wait while the call is
        // in flight.
        currentInteractState = INTERACT_STATE_WAIT_FOR_REPLY_RESPONSE
        // The nodeId sent here is the previous round's node (or 0 on the first answer), because
        // parseSpeakReply only replaces replyNode after the response arrives.
        val response = ExceptionUtil.catchBusinessException(CourseDataRepo.instance.liveUserSpeakReply(
            uid = UserConstants.userInfo.uid,
            cTableId = qListener?.getCourseInfoDto()?.courseTableId.toString(),
            courseId = (qListener?.getCourseId() ?: 0).toString(),
            content = userText,
            prompt = promptSpacing ?: "",
            sessionId = sessionV3.sessionId.toString(),
            questionId = questionV3.questionId.toString(),
            roomId = liveAction?.roomId ?: "",
            requestId = requestId,
            packageId = questionV3.packageInfo.packageId,
            nodeId = replyNode.nodeId,
            identifyContent = identifyContent,
            evaluateRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId,
        ))
        replyResponseReceivedTime = System.currentTimeMillis()
        // A code other than "0" is reported as a failed reply, but processing continues with
        // whatever data came back.
        if (response.code != "0") {
            LiveCourseReporter.report_yd_small_class_interaction_stop_reply_fail(
                course = LiveCourseActivity.courseNameForReport,
                subject_name = questionV3.qname,
                subject_type = questionV3.qTypeName,
                times = userSpeakCount,
                condition = response.msg
            )
        }
        taskId = response.data?.taskId ?: ""
        XLog.d(TAG, "reportUserSpeakText End : $userText response : ${response.data}")
        // Missing data becomes a default reply, so parseSpeakReply and the routing in
        // reportUserSpeakAndPull still run, on default values.
        speakReply = response.data ?: LiveUserSpeakReply()
        this@QLiveOfflineInteractQuestionView.parseSpeakReply(speakReply)
        response.data?.let {
            tempSendMessageToHouge("isUseGPT：${it.isUseGPT} isUseVideoUrl：${it.closeRealInfo.isUseVideoUrl} nextVideoUrl: ${it.closeRealInfo.nextVideoUrl}")
            tempSendMessageToHouge("curNodeId: ${it.closeRealInfo.curNodeId} nextNodeId: ${it.closeRealInfo.nextNodeId}")
            tempSendMessageToHouge("replyType: ${it.replyType}, replyNum: ${it.closeRealInfo.replyNum} notClearNum：${it.closeRealInfo.notClearNum}")
            tempSendMessageToHouge("GPT返回内容：${it.gptContent}")

        } ?: tempSendMessageToHouge("reply接口response.data为空， code: ${response.code} message: ${response.msg}")

        //上传音频
        val liveEvaAudioCloudName = "smallClass/audio/${questionV3.questionId}_${userSpeakCount}_${System.currentTimeMillis()}_android.wav"
        // The file index is userSpeakCount − 1, because next(3) raised the count after
        // readyToAudioDetector recorded under the old value.
        qListener?.reportAudioFile(
            filePath = LiveConstants.getLiveEvaAudioPath(
                questionV3.questionId,
                questionV3.qTypeId, userSpeakCount - 1,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            fileWavPath = LiveConstants.getLiveEvaAudioWavPath(
                questionV3.questionId, questionV3.qTypeId,
                userSpeakCount - 1,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            url = liveEvaAudioCloudName,
            taskId = taskId
        )
        LiveCourseReporter.reportLiveInfo.userAudio = "https://audio-static.example/$liveEvaAudioCloudName"
        LiveCourseReporter.reportLiveInfo.replyContent = response.data?.gptContent ?: ""
        // The flag is "是" when the reply type is 5, or when the node just chosen by
        // parseSpeakReply is marked correct.
        LiveCourseReporter.reportLiveInfo.currentReply = if (response.data?.replyType == 5 || replyNode.isCorrect) "是" else "否"
        if (response.code == "0") {
            reportStopReply(speakReply = speakReply)
        } else {
            reportStopReply(speakReply = speakReply, errMsg = response.msg, errCode = response.code)
        }
        // The success UV event is sent only for replyType 5.
        if (response.data?.replyType == 5) {
            val jsonReport: JSONObject = JSONObject()
            jsonReport.put("condition", questionV3.questionId.toString())
            LogRepo.getInstance().reportUV(
                "reading_live_interaction_success",
                "live-in-su",
                jsonReport.toString()
            )
        }
    }

    /**
     * The board's countdown flag is on for recognize status 4 or 5 and off for every other status.
     */
    private fun showCountDown(result: LiveCourseRecognizeActionDataEntity): Boolean {
        return result.recognizeStatus == 5 || result.recognizeStatus == 4
    }

    /**
     * Returns true for every entity, so each onRecognizing event that passes the front check
     * updates the board.
     */
    private fun shouldNotifyContentChanged(it: LiveCourseRecognizeActionDataEntity): Boolean {
        return true
    }


    override fun getType(): Int {
        return 520
    }

    /**
     * liveTime is filled with the question's time stamp only while the view is showing. Otherwise
     * the record carries just the question id.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val record = LiveCourseLiveRecordDto()
        record.questionId = questionV3.questionId
        if (isShowing()) {
            record.liveTime = rule.timeStamp
        }
        return record;
    }

    /**
     * Restores this question from a saved record. Before the question's time stamp (less 100 ms)
     * the question is re-armed and StartTimerTask starts it when playback reaches it; otherwise
     * SetQuestionRecordTask puts the saved counters and state back.
     */
    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, currentLiveTime: Long) {
        XLog.d(TAG, "setQuestionRecord $record")
        // For example, with timeStamp 60000, a currentLiveTime of 59900 or less re-arms the
        // question, and 59950 restores it. Clearing isFirstStart lets startQuestion fire exactly
        // once when the timer task reaches the time point.
        if (currentLiveTime <= rule.timeStamp - 100) {
            isFirstStart.set(false)
            startTimer()
            return
        }
        currentRecord = record
        isError = false
        // If the record holds no question entry of this type, the method returns here. At that
        // point currentRecord is already set and isError is cleared, but nothing else is restored
        // or started.
        val questionRecord =
            record.getQuestionRecord(regulation?.qTypeId) as? LiveCourseQuestionLiveRecordDto ?: return
        lifecycleScope?.launch(Dispatchers.Main + SetQuestionRecordExceptionHandler(record, TAG)) {
            SetQuestionRecordTask(record, this@QLiveOfflineInteractQuestionView, questionRecord).execute()
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Any earlier timer is cancelled first, so that two tasks never poll at once. The task runs
     * immediately and then every 30 ms on the java.util.Timer background thread.
     */
    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer() called")
        timer = Timer()
        timer?.schedule(StartTimerTask(this), 0, 30)
    }

    /**
     * Starts the question once per arming (the timer or a restore that starts over): the same
     * steps as showQuestion.
     */
    internal fun startQuestion() {
        // compareAndSet lets only the first caller move the flag from false to true. Later timer
        // ticks return here until something sets the flag back to false.
        if (!isFirstStart.compareAndSet(false, true)) {
            return
        }
        showQuestion()
    }

    /**
     * True when the current node is both done and correct, or while the finish-praise state 14 is
     * current.
     */
    override fun needPreActive(): Boolean {
        return (replyNode.isDoneSign && replyNode.isCorrect) ||
                14 == currentState
    }

    /**
     * After the base release, the polling timer, the interact video and the recognizer are all
     * stopped, so no late callback starts a new round.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
        liveAction?.cancelInteractVideo()
        liveAction?.getILiveRecognizeActionManager()?.cancel()
    }

    /**
     * Exposes the interact state and the playing offline video. The video is null between videos
     * and during AI streaming.
     */
    override fun snapShot(): QuestionInfo? {
        val q = QuestionInfo(
            questionV3.questionId,
            questionV3.qname,
            questionV3.qTypeName,
            currentInteractState,
            playingOfflineVideo
        )
        return q
    }

    /**
     * Posts a status-only RecognizeResultEvent, and only when the showLogBoard setting is on. When
     * the setting is off, these calls do nothing.
     */
    private fun tempSendMessageToHouge(name: String) {
        if(MMKVManager.getMMKVLiveCourseConfig().showLogBoard()){
            EventBus.getDefault()
                .post(RecognizeResultEvent().apply {
                    statusInfo = name
                    showStatusInfoOnly = true
                })
        }
    }

    override fun changeQuestionState(state: Int) {
        // The full stack trace is logged on every transition, so the log shows which path
        // requested each state.
        XLog.d(TAG, "changeQuestionState $state ${Throwable().stackTraceToString()}")
        currentState = state
        // The state is stored before the message is sent, so whatever handles message 10010 reads
        // the new value.
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * cleanQuestion runs before state 3 is requested, so the first round starts from a clean
     * question. The reports run on a new CoroutineScope that is not tied to the view's lifecycle,
     * and their errors are swallowed by the empty handler.
     */
    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion")
        cleanQuestion()
        changeQuestionState(3)
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->

        }).launch {
            CourseDataRepo.instance.interactQuestionReport(
                qListener?.getCourseInfoDto()?.courseTableId ?: 0,
                qListener?.getCourseInfoDto()?.courseId ?: 0,
                sessionV3?.sessionId ?: 0,
                questionV3?.questionId ?: 0,
                qListener?.getCourseInfoDto()?.roomId ?: "",
                requestId
            )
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
        }
    }

    override fun showQuestionNextStep() {
        super.showQuestionNextStep()
        XLog.d(TAG, "showQuestionNextStep $currentState")
        // The codes match next() and checkStateByUrlAndVid. Video states first show the last
        // answer on the board, then start their video; 8 starts the AI stream, 9 switches to the
        // main teacher and 10 decides after the stream.
        when (currentState) {
            2 -> {
                readyToListen()
            }
            // Opening the mic and starting the recognizer come before the listen video, so
            // recording overlaps the question video.
            3 -> {
                liveAction?.appearAndOpenMic(true)
                readyToAudioDetector()
                readyToListen()
            }
            5 -> {
                showResultInBoard(userSpeakContent)
                readyToEncourage()
            }
            6 -> {
                showResultInBoard(userSpeakContent)
                readyToGuide()
            }
            7 -> {
                showResultInBoard(userSpeakContent)
                readyToFinished()
            }
            8 -> {
                readyToPromptGPT()
            }
            9 -> {
                readyToMainTeacher()
            }
            10 -> {
                readyToPromptFinish()
            }
            11 -> {
                showResultInBoard(userSpeakContent)
                readyToFeedback()
            }
            12 -> {
                showResultInBoard(userSpeakContent)
                readyToOfflineAskMore()
            }
            13 -> {
                showResultInBoard(userSpeakContent)
                readyToOfflineFinish()
            }
            14 -> {
                showResultInBoard(userSpeakContent)
                readyToOfflineFinishPraise()
            }
            20 -> {
                showResultInBoard(userSpeakContent)
                readyToNotClear()
            }
            25 -> {
                showResultInBoard(userSpeakContent)
                readyToPromptUrl()
            }
            else -> {
            }
        }
        // An interact event is posted after every step, including unknown states that do nothing.
        EventBus.getDefault().post(LiveCourseInteractEvent())
    }

    override fun onPrepare() {
        super.onPrepare()
        XLog.d(TAG, "onPrepare")
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_add",
            mutableMapOf(
                "qid" to questionV3.questionId,
                "subject_type" to questionV3.qTypeName,
                "subject_name" to questionV3.qname
            )
        )
        // Order matters here: rule is assigned first, then packageInfo, and only then are the
        // special nodes merged into rule. The listen video is prepared from position 0 so that
        // state 3 can play it.
        rule = regulation as BaseRegulation.RLiveOfflineInteract
        requestId = createRequestId()
        XLog.d(TAG, "onAdd, requestId: $requestId")
        XLog.d(TAG, "startsilent: ${rule.startSilentWaitTime} correctend: ${rule.correctEndSilentWaitTime} incorrectend: ${rule.inCorrectEndSilentWaitTime}")
        packageInfo = questionV3.packageInfo
        mergeSpecialVideoNode()
        //准备播放的倾听视频
        liveAction?.preparedListenVideo(
            "",
            rule.listenVideoOriginalUrl,
            0L,
            "",
            rule.questionId
        )
    }

    /**
     * Only the front check applies, with no requestId filter, so in-progress text from any
     * recognizer run reaches the board.
     */
    override fun onRecognizing(it: LiveCourseRecognizeActionDataEntity) {
        super.onRecognizing(it)
        if (!hasFront) return
        val audioDetectorResultInfo = it.recognizingDetectorResult
        XLog.d(TAG, "onRecognizing -> status = ${it.recognizeStatus}")
        XLog.d(TAG, "onRecognizing -> audioDetectorResultInfo = $audioDetectorResultInfo")

        if (shouldNotifyContentChanged(it)) {
            ThreadUtils.runOnUiThreadImmediately {
                boardStatusListener?.update(
                    1,
                    2,
                    rule.qEvalLang,
                    audioDetectorResultInfo,
                    "",
                    showCountDown(it)
                )
            }
        }
    }

    /**
     * A stale or background error is ignored. Otherwise the end time is stamped, a failed
     * recognition is reported, and the coroutine shows an error text and switches to the main
     * teacher.
     */
    override fun onError(errorCode: Int, errorMsg: String, recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) {
            return
        }

        audioDetectorEndTime = System.currentTimeMillis();
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize",
            mutableMapOf(
                "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                "result" to "",
                "identify_result" to "",
                "requestid" to recognizeEntity.requestId,
                "is_success" to 0,
                "times" to userSpeakCount,
                "message" to errorMsg,
                "errcode" to errorCode
            )
        )

        lifecycleScope?.launch {
            showResultInBoard("评测服务异常")
            changeQuestionState(9)
            LiveCourseReporter.reportInteractingFailed("录音异常 $errorCode", questionV3.qname)
        }
    }

    /**
     * The evaluator text is kept as identifyContent for the reply request (empty when null). The
     * detector text becomes the answer passed to next(3).
     */
    override fun onSuccess(it: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(it.requestId)) return
        val evaluatorResultInfo = it.result.evaluatorResultInfo
        val detectorResultInfo = it.result.detectorResultInfo

        lifecycleScope?.launch {
            audioDetectorEndTime = System.currentTimeMillis()
            identifyContent = evaluatorResultInfo ?: ""
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_stop_recognize",
                mutableMapOf(
                    "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                    "result" to detectorResultInfo,
                    "identify_result" to identifyContent,
                    "requestid" to it.requestId,
                    "is_success" to 1,
                    "times" to userSpeakCount
                )
            )
            // 识别结果交给主流程处理
            next(3, detectorResultInfo)
        }
    }

    /**
     * The board first shows the answer with status 2. On IO the prompt stream is prepared and the
     * reply is fetched, and the reply is then routed. Every branch except state 8 stops the
     * prepared prompt.
     */
    private fun reportUserSpeakAndPull(result: String) {
        ThreadUtils.runOnUiThreadImmediately {
            boardStatusListener?.update(2, 2, content = result)
        }
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            tempSendMessageToHouge("异常: ${exception.message}")
        }) {
            LiveCourseReporter.reportLiveInfo.recognizeTime =
                System.currentTimeMillis() - audioDetectorEndTime
            liveAction?.preparePromptVideo()
            reportUserSpeakText(result, rule.promptFirst)
            // For an AI or cached reply, replyNum of 3 or more goes straight to finish praise
            // (14), whatever notClearNum is. Otherwise notClearNum 0 plays the stream (8) or the
            // cached video (25), 1 plays not-clear (20), and any other value plays finish praise.
            // For example, replyNum 1 with notClearNum 1 gives state 20.
            if (consideredAsUseGPT(speakReply)) {
                if (speakReply.closeRealInfo.replyNum >= 3) {
                    liveAction?.stopPromptVideo()
                    changeQuestionState(14)
                    return@launch
                }
                XLog.d(
                    TAG,
                    "next -> reportUserSpeakText -> process SpeakReply: notClearNum : ${speakReply.closeRealInfo.notClearNum}"
                )
                when (speakReply.closeRealInfo.notClearNum) {
                    0 -> {
                        if (speakReply.isUseGPT) {
                            changeQuestionState(8)
                        } else {
                            liveAction?.stopPromptVideo()
                            changeQuestionState(25)
                        }
                    }
                    1 -> {
                        liveAction?.stopPromptVideo()
                        changeQuestionState(20)
                    }
                    2 -> {
                        liveAction?.stopPromptVideo()
                        changeQuestionState(14)
                    }
                    else -> {
                        liveAction?.stopPromptVideo()
                        changeQuestionState(14)
                    }
                }
            } else {
                // For a package reply, a non-zero packageId plays the chosen node's feedback (11).
                // A packageId of 0 switches to the main teacher with a failure report.
                liveAction?.stopPromptVideo()
                if (packageInfo.packageId != 0) {
                    changeQuestionState(11)
                } else {
                    XLog.d(TAG, "package info is null")
                    tempSendMessageToHouge("异常: package info is null, 切主讲")
                    changeQuestionState(9)
                    LiveCourseReporter.reportInteractingFailed("package为空异常", questionV3.qname)
                }
            }
        }
    }

    /**
     * is_success is 0 only when an errCode is given. is_cache is "是" for a cached video without AI
     * streaming, and not_clear is 1 for any non-zero notClearNum.
     */
    internal fun reportStopReply(speakReply: LiveUserSpeakReply?, errMsg: String? = null, errCode: String? = null) {
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_reply", mutableMapOf<String, Any>(
                "requestid" to requestId,
                "time" to System.currentTimeMillis() - replyRequestSentTime,
                "times" to userSpeakCount,
                "result" to userSpeakContent,
                "identify_result" to identifyContent
            ).apply {
                if (errCode != null) {
                    this["errcode"] = errCode
                    this["message"] = errMsg ?: "unknown"
                    this["is_success"] = 0
                } else {
                    this["is_success"] = 1
                }
                speakReply?.let {
                    this["isGPT"] = if (it.isUseGPT) "是" else "否"
                    this["is_cache"] = if (consideredAsUseGPT(it) && !it.isUseGPT) "是" else "否"
                    this["reply_type"] = it.replyType
                    this["not_clear"] = if (it.closeRealInfo.notClearNum != 0) 1 else 0
                }
            }
        )
    }


    /**
     * Stale or background silences are ignored. userNoSpeakCount is raised on the main coroutine
     * before next(4), so next reads the new count. userSpeakCount is not raised on silence, so the
     * upload below uses the same index that readyToAudioDetector recorded under.
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (!checkQState(recognizeEntity.requestId)) {
            return
        }
        tempSendMessageToHouge("未检测到语音")
        audioDetectorEndTime = System.currentTimeMillis();
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize",
            mutableMapOf(
                "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
                "result" to "",
                "identify_result" to "",
                "requestid" to recognizeEntity.requestId,
                "is_success" to 1,
                "times" to userSpeakCount
            )
        )
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
            tempSendMessageToHouge("异常: ${exception.message}")
        }) {
            userNoSpeakCount += 1
            // No reply request is made on silence, so the receipt stamp is set here, and the
            // silence videos' pullTime counts from this moment.
            replyResponseReceivedTime = System.currentTimeMillis()
            LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
            val tagInfo = "onDetectorSilent $userNoSpeakCount"
            XLog.d(TAG, tagInfo)
            next(4)
            withContext(Dispatchers.IO) {
                // 未检测到语音
                LiveCourseReporter.reportLiveInfo.recognizeTime =
                    System.currentTimeMillis() - audioDetectorEndTime
                LiveCourseReporter.reportLiveInfo.replyIntervalTime =
                    System.currentTimeMillis() - audioDetectorEndTime
                val liveEvaAudioCloudName =
                    "smallClass/audio/${questionV3.questionId}_${userSpeakCount}_${System.currentTimeMillis()}_android.wav"
                qListener?.reportAudioFile(
                    filePath = LiveConstants.getLiveEvaAudioPath(
                        questionV3.questionId,
                        questionV3.qTypeId,
                        userSpeakCount,
                        qListener?.getCourseInfoDto()?.courseTableId ?: 0
                    ),
                    fileWavPath = LiveConstants.getLiveEvaAudioWavPath(
                        questionV3.questionId, questionV3.qTypeId,
                        userSpeakCount,
                        qListener?.getCourseInfoDto()?.courseTableId ?: 0
                    ),
                    url = liveEvaAudioCloudName,
                    taskId = taskId
                )
                LiveCourseReporter.reportLiveInfo.userAudio =
                    "https://audio-static.example/$liveEvaAudioCloudName"
            }
        }
    }

    /**
     * The start report is repeated on resume only while the question has started and has not
     * finished.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        if (isFinished) return;
        if (isFirstStart.get()) {
            reportOnceIntraceStart()
        }
    }

    /**
     * On pause, an interaction error is reported only while the question is showing.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->

        }) {
            if (isShowing()) {
                reportOnceIntraceError()
            }
        }
    }

    override fun onTransferPlayerComplete() {

    }

    override fun onTransferPlayerError() {

    }

    /**
     * The condition is taken from the failed URL in the same way as on completion. Every error
     * code ends in onPlayerErrorContinue; for -12305 in debug builds, a dialog is shown first and
     * the flow continues from its callback.
     */
    override fun onInteractPlayerError(url: String, errorInfo: ErrorInfo) {
        XLog.d(TAG, "interactPlayerError")
        reportInteractEnd(stateToCondition(checkStateByUrlAndVid("", url)), errorInfo.errorMsg, errorInfo.errorCode, true)
        reportOnceIntrace(correct = false, requestId = requestId)
        LiveCourseReporter.reportInteractingFailed("反馈视频播放失败", questionV3.qname)

        when (errorInfo.errorCode) {
            -12309, -12308, -12307, -12306 -> {
                onPlayerErrorContinue()
            }
            -12305 -> {
                if (AppConfig.isDebug()) {
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog {
                            onPlayerErrorContinue()
                        }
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
     * After a restore (currentRecord set), the first start error re-sends the last answer through
     * reportUserSpeakAndPull and sets isError. Any later error, or one without a restored record,
     * calls correctFinished with 10 and the message as condition.
     */
    override fun onAIStreamStartError(msg: String) {
        tempSendMessageToHouge("AI流异常: $msg")
        XLog.d(TAG, "onAIStreamStartError: $msg")
        reportGptResult(false, msg, -1)
        if (currentRecord !=null && !isError){
            reportUserSpeakAndPull(userSpeakContent)
            isError = true
        }else{
            correctFinished(10, condition = msg)
        }


    }

    /**
     * Both outcomes clear the tracked video URLs and end with an "实时反馈" interact-end report. On
     * success, listenerDuration is measured from recognition start to the first stream frame
     * stamped in onAIStreamAvailable.
     */
    private fun reportGptResult(isSuccess: Boolean, errMsg: String?, errCode: Int?) {
        reportGptVideoPlay()
        if (isSuccess) {
            reportOnceIntrace(
                correct = true,
                rollCallQuestionId = rule.callRollQuestionId,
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
                .addParam("times", userSpeakCount)
                .report()
        } else {
            reportOnceIntrace(correct = false, requestId = requestId)
            LiveCourseReporter.reportInteractingFailed(errMsg!!, questionV3.qname)
        }
        reportInteractEnd("实时反馈", errMsg, errCode, false)
    }

    /**
     * A start stamp of -1 (streaming with no first frame yet) is reported as -1 rather than as a
     * time since the epoch.
     */
    private fun reportGptVideoPlay() {
        reportPreVideoUrl = ""
        reportVideoUrl = ""
        LiveCourseReporter.reportLiveInfo.replyVideo = ""
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
            if (videoPlayerStartTime != -1L) {
                System.currentTimeMillis() - videoPlayerStartTime
            } else {
                -1L
            }
    }

    /**
     * next(8) moves to state 10, where readyToPromptFinish decides by the reply type.
     */
    override fun onAIStreamComplete() {
        tempSendMessageToHouge("AI流正常结束")
        XLog.d(TAG, "onAiStreamComplete")
        reportGptResult(true, null, null)
        next(8)
    }

    /**
     * This marks the first stream frame. The answer is shown on the board, the start stamp is
     * taken for reportGptResult, and the interval metrics are computed before audioDetectorEndTime
     * is reset to 0.
     */
    override fun onAIStreamAvailable() {
        XLog.d(TAG, "onAiStreamAvailable")
        tempSendMessageToHouge("AI流首帧到达")
        currentInteractState = INTERACT_STATE_AI_STREAM_PLAYING
        ThreadUtils.runOnUiThreadImmediately {
            showResultInBoard(userSpeakContent)
        }
        // 首帧开始播放
        VolcReportConstants.onEvent("yd_small_class_interaction_start_pulling_on_first_reframe")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("times", userSpeakCount)
            .addParam("time", (System.currentTimeMillis() - audioDetectorEndTime) / 1000)
            .report()
        videoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - audioDetectorEndTime
        LiveCourseReporter.reportLiveInfo.replyType = "实时反馈"
        LiveCourseReporter.reportLiveInfo.feedbackRealStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - replyResponseReceivedTime
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "实时反馈",
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "requestid" to requestId,
                "times" to userSpeakCount,
                "isGPT" to "是"
            )
        )
        audioDetectorEndTime = 0//重置时间
    }

    /**
     * Volume is forwarded to the board only while the view is in front.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        super.onVolumeChanged(volume, data)
        if (!hasFront) return
        boardStatusListener?.onVolumeChanged(volume, data)
    }

    /**
     * Unlike onAIStreamStartError, a mid-stream error never retries and always ends through
     * correctFinished.
     */
    override fun onAIStreamError(msg: String) {
        tempSendMessageToHouge("AI流异常： $msg")
        XLog.d(TAG, "onAIStreamError: $msg")
        reportGptResult(false, msg, -1)
        correctFinished(10, condition = msg)
    }

    /**
     * Order matters here: listenerDuration is read before reportInteractEnd resets
     * videoPlayerStartTime to 0, and reportInteractEnd copies playingOfflineVideo before it is
     * cleared below. The URL decides the next step through checkStateByUrlAndVid.
     */
    override fun onInteractPlayerComplete(vid: String, url: String) {
        if (!reportVideoUrl.isNullOrEmpty()) {
            reportPreVideoUrl = reportVideoUrl
        }
        reportVideoUrl = url
        LiveCourseReporter.reportLiveInfo.preVideo = reportPreVideoUrl
        LiveCourseReporter.reportLiveInfo.replyVideo = url
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime =
            System.currentTimeMillis() - videoPlayerStartTime
        val todo = checkStateByUrlAndVid(vid, url)
        val condition = stateToCondition(todo)
        val listenerDuration = videoPlayerStartTime - audioDetectorStartTime
        reportInteractEnd(condition, needDuration = true)
        playingOfflineVideo = null
        lifecycleScope?.launch(Dispatchers.Main) {
            reportOnceIntrace(
                correct = true,
                rollCallQuestionId = rule.callRollQuestionId,
                feedBackUrl = url,
                listenerUrl = rule.listenVideoOriginalUrl,
                listenerDuration = listenerDuration,
                requestId = requestId,
                evaluatRequestId = LiveCourseReporter.reportLiveInfo.evaluateRequestId
            )
        }
        XLog.d(TAG, "vid : $vid  url $url")
        VolcReportConstants.onEvent("yd_small_class_interaction_stop_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", url)
            .addParam("condition", condition)
            .report();

        //播放完成后进入下一步
        next(todo)
    }

    /**
     * The play time and the playing video are captured before the coroutine starts, because
     * videoPlayerStartTime is reset right away and playingOfflineVideo may be cleared by the
     * caller. When needDuration is set, the player's duration is added, or -1 without a
     * liveAction.
     */
    private fun reportInteractEnd(
        condition: String,
        errorMsg: String? = null,
        errorCode: Int? = null,
        needDuration: Boolean = false,
    ) {
        // A start time of 0 or -1 means no tracked video, and the reported time is then 0 rather
        // than the whole epoch.
        val videoPlayTime =
            if (videoPlayerStartTime == 0L || videoPlayerStartTime == -1L) 0L else System.currentTimeMillis() - videoPlayerStartTime
        val playingVideo: VideoInfo? = playingOfflineVideo
        videoPlayerStartTime = 0
        lifecycleScope?.launch {
            reporter?.reportQuestionEvent(
                "yd_interactive_question_end_feedback_video",
                mutableMapOf<String, Any>(
                    "condition" to condition,
                    "time" to videoPlayTime,
                    "requestid" to requestId,
                ).apply {
                    if (errorMsg != null) {
                        this["is_success"] = 0
                        this["message"] = errorMsg
                        this["errcode"] = errorCode!!
                    } else {
                        this["is_success"] = 1
                    }
                    if (needDuration) {
                        this["video_duration"] = liveAction?.getInteractPlayerDuring() ?: -1L
                    }
                    playingVideo?.let {
                        this["video_type"] = it.videoType
                        this["video"] = it.videoUrl
                    }
                }
            )
        }
    }

    /**
     * Gives the report label for a state from checkStateByUrlAndVid. State 0 and any other
     * unlisted code give an empty label.
     */
    private fun stateToCondition(todo: Int): String {
        return when(todo){
            5 -> "鼓励"
            6 -> "引导"
            7 -> "结束"
            20 -> "没听清"
            25 -> "实时反馈_离线"
            11 -> "离线反馈"
            12 -> "离线追问"
            13 -> "离线结束"
            14 -> "结束表扬"
            else -> ""
        }
    }

    /**
     * Reads the interact player's position and duration on IO and does nothing until both are
     * non-zero. When 1500 ms or less remain, for example a duration of 10000 with position 8600,
     * the loop ends once, guarded by the loopInteracting compareAndSet from 0 to 1. Back on Main,
     * if the request still passes checkQState, the prompt replays while loopLeft is above 0;
     * otherwise the question ends.
     */
    override fun doWhenLoopInteract() {
        super.doWhenLoopInteract()
        lifecycleScope?.launch(Dispatchers.IO) {
            val currentInteractPosition =
                liveAction?.getInteractPlayerPosition() ?: 0L
            val currentInteractDuring =
                liveAction?.getInteractPlayerDuring() ?: 0L
            if (currentInteractPosition == 0L || currentInteractDuring == 0L) {
                XLog.d(
                    TAG,
                    "doWhenLoopInteract don't start to play"
                )
                return@launch
            } else {
                XLog.d(
                    TAG,
                    "doWhenLoopInteract ok -> currentInteractDuring:$currentInteractDuring  currentInteractPosition:$currentInteractPosition"
                )
            }
            if (currentInteractDuring - currentInteractPosition <= 1500) {
                if (loopInteracting.compareAndSet(0, 1)) {
                    cancelLoopInteractTimer()
                    withContext(Dispatchers.Main) {
                        if (checkQState(requestId)) {
                            if (loopLeft > 0) {
                                loopLeft--
                                liveAction?.playPromptVideo(requestId, this@QLiveOfflineInteractQuestionView)
                            } else {
                                correctFinished()
                            }
                        }
                    }
                }
            }
        }
    }

}

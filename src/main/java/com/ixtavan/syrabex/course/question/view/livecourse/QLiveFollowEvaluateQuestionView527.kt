/*
 * Runs a live-course follow-and-read question: it plays a listen video, records and scores the
 * learner's speech, then plays a big-praise video on a pass or a guide video on a miss, and after
 * a guide moves on to the next listen video until videoList runs out. onPrepare loads the rule,
 * the scoring settings and the video list. showQuestion and changeQuestionState store a state (3
 * listen and evaluate, 4 guide, 22 praise, 9 finish) and send message 10010 to questionHandler,
 * and showQuestionNextStep branches on the stored state. Recognizer callbacks go through
 * onEvaluateResult and checkSpeechResult, which pick 22 or 4. Interact-player completion or error
 * maps the URL back to a state with checkState and calls next, which either advances the round or
 * finishes. Each speech round replaces the shared LiveCourseReporter.reportLiveInfo object and
 * fills it in as the round proceeds; it is uploaded when a round or the question ends.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removeAllPunctuation
import com.ixtavan.syrabex.confucianism.config.constant.SpeechRecognizeConfig
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.question.interfaces.ContentModel
import com.ixtavan.syrabex.course.question.interfaces.EvaluateTaskInfo
import com.ixtavan.syrabex.course.question.interfaces.QuestionInfo
import com.ixtavan.syrabex.course.question.interfaces.VideoInfo
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeMetricsTracker
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.report.ReportLiveInfo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import com.syrabex.framework.uikit.wordboard.WordBoardStopListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow

/**
 * 直播-跟读评测题（527）：
 * 播放倾听视频后开启评测；评测正确播放大表扬视频，
 * 评测错误播放引导视频并进入下一轮倾听，轮次用完后结束并切换回主讲
 */
open class QLiveFollowEvaluateQuestionView527 : QBaseLiveInteractQuestionView, WordBoardStopListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    internal val TAG :String = this.javaClass.simpleName
    /**
     * Looked up by service key. Its getCurrentTime supplies every timestamp written into the
     * report object, while local durations such as audioDetectorStartTime and videoPlayerStartTime
     * use System.currentTimeMillis instead.
     */
    val mTimer : ITimerCheckAndSyncManager =
        ServiceManager.getInstance().getService(
            ITimerCheckAndSyncManager::class.java,
            "service_timer_check_and_sync_manager"
        )

    /**
     * Set only when state 22 is shown. In readyToMainTeacher it selects score 3 and takes one off
     * mistakeCount.
     */
    private var praiseEnd = false //是否进入大表扬
    /**
     * Set to true in checkSpeechResult when the overall score or any per-word score reaches 50,
     * and read only in readyToMainTeacher.
     */
    private var validInteract = false //互动是否有效
    internal var hasShownQuestionEndLottie = false
    /**
     * Index into videoList for the current round. It is incremented after a guide video completes,
     * and reaching the last index means no further round.
     */
    private var currentVideoPosition = 0 //当前播放的视频的位置
    /**
     * Incremented in readyToAudioDetector after changeCoefficient runs, so the first round scores
     * with exponent 0 and reports count 1.
     */
    private var userSpeakCount = 0  //用户说话次数
    private var currentRecord: LiveCourseLiveRecordDto? = null //当前记录
    private var recognizeConfig = SpeechRecognizeConfig()
    /**
     * Final evaluator text of the current round. It is cleared when a round starts and shown on
     * the board in states 4 and 22.
     */
    private var identifyContent: String = ""
    /**
     * Evaluator-side request id from the last result, passed to reportOnceIntrace when a feedback
     * video completes.
     */
    private var evaRequestId: String = ""
    private var isError = false
    private var timer: Timer? = null
    private var reportVideoUrl = "" //上报视频url
    private var reportPreVideoUrl = "" //上报前一个视频url
    private var mContent: ContentModel.InteractSpeak? = null
    /**
     * Placeholder until onPrepare replaces it with the cast regulation.
     */
    private var rule = BaseRegulation.RLiveFollowEvaluator()
    /**
     * One entry per round, each carrying a listen URL, a guide URL, a listen duration and a custom
     * score; its size is the maximum number of rounds.
     */
    protected var videoList: List<LiveCourseFollowVideoDto> = ArrayList()
    /**
     * Last evaluator result, kept so readyToMainTeacher can pass its audio URL, evaluate request
     * id and overall score to the end-of-question animation.
     */
    private var entity : LiveCourseRecognizeActionDataEntity? = null

    /**
     * Pass mark for the current round, recomputed by changeCoefficient each time a round starts.
     */
    private var evaluatorCorrectScore : Double = 64.0 //评测正确分
    /**
     * Undecayed base pass mark read from config in onPrepare.
     */
    private var originalCorrectScore : Double = 64.0
    //评测正确系数
    private var evaluatorCorrectCoefficient : Double = 0.8
    //评测错误分
    private var evaluatorLowScore : Int = 50
    //从录音开始到录音结束的时长
    private var detectorDuration :  Long= 8 * 1000L
    //评测后置静音等待时长
    private var endWaitTime : Long = 2 * 1000L
    //答案字数（中文）或单词数（英文）
    private var answerWordCnt = 0
    /**
     * Feedback video currently playing. snapShot and reportInteractEnd read it, and it is cleared
     * on completion or player error.
     */
    private var playingOfflineVideo: VideoInfo? = null

    //卡顿统计
    private var audioDetectorStartTime = 0L
    /**
     * Set when checkSpeechResult picks the next state; the feedback-video events report their
     * start time relative to it.
     */
    private var audioDetectorEndTime = 0L //评测结束时间
    /**
     * Zeroed by reportInteractEnd after it measures how long the feedback video played.
     */
    private var videoPlayerStartTime = 0L //开始播放视频的时间戳（用于统计卡顿）
    /**
     * Fixed by the first initReportLiveInfo call, because that method only writes it while it is
     * still 0.
     */
    private var questionStartRealTime = 0L // 题目真实开始时间

    /**
     * Question type id.
     */
    override val type: Int
        get() = 527

    /**
     * 页面暂停时（可能后台情况）
     */
    override fun onActivityPause() {
        // Pausing marks the question as force-ended in the shared report object and uploads it
        // immediately.
        super.onActivityPause()
        LiveCourseReporter.reportLiveInfo.questionForceEnd = 1
        uploadReportInfo()

        // The interrupt-error report runs on IO with a handler that only logs, so a failure there
        // does not propagate.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onActivityPause exception: $throwable")
        }) {
            if (isShowing()) {
                reportOnceIntraceError()
            }
        }
    }

    /**
     * 上传题目上报数据
     */
    fun uploadReportInfo() {
        // The Gson serialization is used only for the log line; reportAllLiveInfo sends the object
        // itself.
        val gson = Gson()
        XLog.d(TAG, "uploadReportInfo -> info = " + gson.toJson(LiveCourseReporter.reportLiveInfo))
        LiveCourseReporter.reportAllLiveInfo(LiveCourseReporter.reportLiveInfo)
    }

    override fun onActivityResume() {
        // Resuming while showing reports a fresh interaction start, pairing with the error report
        // sent in onActivityPause.
        super.onActivityResume()
        if (isShowing()) {
            reportOnceIntraceStart()
        }
    }

    /**
     * 准备题目数据
     */
    override fun onPrepare() {
        super.onPrepare()
        XLog.d(TAG, "onPrepare")
        // The cast throws if the regulation is not the follow-evaluator rule type.
        rule = (regulation as BaseRegulation.RLiveFollowEvaluator)

        val initStatModel = rule.initStatModel
        initStatModel?.let {
            // The safe cast leaves mContent null for any other content type, and then the calls
            // that use it later (setContent, interactInfoList.add) are skipped.
            mContent = it.newContent(rule.qTypeId) as? ContentModel.InteractSpeak
        }
        statModel = initStatModel
        // This id becomes the parentId of the first speech round, because readyToAudioDetector
        // chains each round's id to the one before it.
        requestId = createRequestId()

        videoList = rule.videoList

        // videoList holds non-null entries, so this branch fires only for an empty list. It sends
        // message 10011 and returns before config, word count and preloading are done.
        if (videoList.getOrNull(0) == null) {//如果没有跟读视频的话，直接跳转下一题
            XLog.d(TAG, "倾听视频组长度为0， 直接跳过题目")
            questionHandler?.sendEmptyMessage(10011)
            return
        }

        //取得配置的系数
        evaluatorCorrectCoefficient = ConfigConstants.configData.livePraiseConfig.a
        originalCorrectScore = ConfigConstants.configData.livePraiseConfig.x
        evaluatorCorrectScore = originalCorrectScore
        //取得字母或者词语的长度
        answerWordCnt = if (rule.qEvalLang == 1) {
            removeAllPunctuation(rule.qStandardAnswer).length
        } else {
            rule.qStandardAnswer.trim().split("\\s+".toRegex()).size
        }

        // Floor that changeCoefficient never lets the decayed pass mark fall below.
        evaluatorLowScore = ConfigConstants.configData.incorrectlyThreshold.min

        sendMessageForLog(
            "创建527跟读题：最大轮次：${videoList.size}, 自定义: ${rule.customed}, 衰减原始分："
                    + originalCorrectScore + ",系数：" + evaluatorCorrectCoefficient
        )

        // State 3 means listen and evaluate; showQuestion sets the same value again.
        currentState = 3

        XLog.d(TAG, "onPrepare -> end")
        onDataPrepared()
    }

    /**
     * 预加载倾听视频与题目视频
     */
    protected open fun onDataPrepared() {
        // Only the first listen video is prepared here; later rounds play theirs directly from
        // readyToListener.
        if (videoList.isNotEmpty()) {
            liveAction?.preparedListenVideo("", videoList[0].listenVideoUrl, 0L, "", rule.questionId)
        }
        // This uses a new IO scope rather than lifecycleScope, so the event and the preload are
        // not cancelled with the view.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "onDataPrepared exception: $throwable")
        }).launch {
            reporter?.reportQuestionEvent(
                "yd_small_class_interaction_add",
                mutableMapOf(
                    "qid" to questionV3.questionId,
                    "subject_type" to questionV3.qTypeName,
                    "subject_name" to questionV3.qname
                )
            )
            rule.videos.takeIf { it.isNotEmpty() }?.let { videos ->
                liveAction?.preloadVideos(sessionV3.sessionId, questionV3.questionId, videos)
            }
        }
    }

    /**
     * Keeps the interaction board attached for 2 s after the question ends.
     */
    override fun getInteractBoardDetachDelayTime(): Long {
        return 2 * 1000L
    }

    /**
     * 准备倾听视频
     *
     * @param url 倾听视频url
     */
    private fun readyToListener(url: String) {
        // The log and the report read videoList[currentVideoPosition] while the player receives
        // url; showQuestionNextStep passes the same entry's listen URL.
        sendMessageForLog("播放倾听视频 $currentVideoPosition")
        AppConfig.isDebug()
        //准备播放新的倾听视频
        XLog.d(
            TAG,
            "readyToListener currentVideoPosition : $currentVideoPosition url ${videoList[currentVideoPosition].listenVideoUrl}"
        )
        playListenVideo(url)

        VolcReportConstants.onEvent("yd_small_class_interaction_start_listening")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("video", videoList[currentVideoPosition].listenVideoUrl)
            .report()
    }

    /**
     * These exception codes are open so subclasses can report under their own codes.
     */
    open val interactStartExceptionCode: Int
        get() = 527006

    open val interactErrorExceptionCode: Int
        get() = 527007

    open val evaluateExceptionCode: Int
        get() = 527003

    /**
     * 视频播放异常上报
     */
    private fun monitorVideoException(
        errorInfo: ErrorInfo,
        exceptionCode: Int,
        url: String
    ) {
        // Reports a player failure with the failing URL as the only extra field.
        qListener?.getReporter()?.monitorQuestionException(
            exceptionCode,
            errorInfo.errorCode.toString(),
            errorInfo.errorMsg,
            questionV3.questionId,
            questionV3.qTypeId,
            mapOf(Pair("url", url))
        )
    }

    /**
     * Besides logging, it posts a free-text RecognizeResultEvent on the default EventBus for any
     * subscriber that displays recognizer traces.
     */
    private fun sendMessageForLog(message: String) {
        XLog.d(TAG, message)
        val event = RecognizeResultEvent()
        event.printTypeFreeMessage = message
        event.printTypeFree = true
        EventBus.getDefault().post(event)
    }

    /**
     * 复制评测配置并设置错误后置等待时长
     */
    private fun copyRecognizeConfig(config: SpeechRecognizeConfig, waitTime: Long): SpeechRecognizeConfig {
        // Rebuilds the data class positionally, replacing the fourth component with waitTime and
        // the eighth with -1 and keeping the rest. copy returns a new instance, so the shared
        // config object in ConfigConstants is not modified.
        return config.copy(
            config.component1(), config.component2(), config.component3(), waitTime,
            config.component5(), config.component6(), config.component7(), -1, config.component9()
        )
    }

    /**
     * 准备开始语音评测
     */
    private fun readyToAudioDetector() {
        // Starts one speech round. The order matters: the state is set to listening, the previous
        // text and ids are cleared, the pass mark is recomputed before the count increments, a new
        // report object is built, a new request id is chained, the per-language wait times are
        // chosen, and then the recognizer and the board start.
        sendMessageForLog("###########################")
        LiveCourseRecognizeMetricsTracker.start(
            UserConstants.userInfo.userId,
            questionV3.questionId.toString(),
            qListener?.getCourseId().toString(),
            "yd_recognize_stat_step_question_start"
        )

        currentInteractState = QBaseLiveInteractQuestionView.INTERACT_STATE_LISTENING
        identifyContent = ""
        evaRequestId = ""

        // Runs before the increment below, so round n uses exponent n-1.
        changeCoefficient()

        // Also makes the audio file path and the reported round count unique per round.
        userSpeakCount++//次数加1
        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        //上报开始
        initReportLiveInfo()
        // The report object was replaced on the line above, so each round's fields start from
        // defaults.
        LiveCourseReporter.reportLiveInfo.speechStartTime = mTimer.getCurrentTime()
        //以前的 requestId 作为本次的 parentRequestId, 关联起来
        LiveCourseReporter.reportLiveInfo.parentId = requestId
        //新生成本轮的请求id
        requestId = createRequestId()
        // checkQState compares incoming results with this id, so a result from an earlier round is
        // dropped.
        LiveCourseReporter.reportLiveInfo.requestId = requestId

        LiveCourseReporter.reportLiveInfo.answerContent = rule.qStandardAnswer
        LiveCourseReporter.reportLiveInfo.hotWords = ""
        LiveCourseReporter.reportLiveInfo.qtVideo = videoList[currentVideoPosition].listenVideoUrl
        LiveCourseReporter.reportLiveInfo.language = if (rule.qEvalLang == 1) "ch" else "en"
        //卡顿上报数据
        audioDetectorStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
        reportOnceIntraceStart() //上报开始
        // Chinese path: a rule wait time of -2 keeps the config's value, and any other value
        // replaces it. The maximum recording time equals the listen video's duration.
        if (rule.qEvalLang == 1) {// 中文
            recognizeConfig = ConfigConstants.configData.speechRecognizeEvaluatorCHConfig
            val interactWaitTime = rule.inCorrectEndSilentWaitTime
            if(interactWaitTime.toLong() != -2L){
                recognizeConfig = copyRecognizeConfig(recognizeConfig, interactWaitTime.toLong())
            }
            //从录音开始到录音结束的时长
            detectorDuration = videoList[currentVideoPosition].listenVideoDuration
            sendMessageForLog("汉语 -> 使用老逻辑,错误后置等待="+rule.inCorrectEndSilentWaitTime+",最大时长="+detectorDuration)
        } else {
            recognizeConfig = ConfigConstants.configData.speechRecognizeEvaluatorENConfig
            // A bracket in the shown answer marks a fill-in sentence. The word check below runs
            // first, so a single-word answer with brackets takes the word branch.
            val isShadow = rule.qShowAnswer.contains("[")//是否是挖空跟句子
            val isWord = !rule.qStandardAnswer.trim().contains(" ")//是否是单词跟句子
            sendMessageForLog("语言="+rule.qEvalLang+",是否单词="+isWord+",是否挖空="+isShadow+","+rule.qStandardAnswer+","+rule.qShowAnswer)
            // Buckets the answer's character length; "apple" has 5 characters, which gives bucket
            // "2". The post-speech wait comes from wordWaitConf under key "2" and falls back to
            // 1000 ms. The maximum time reads shadowAllWaitConf["2"]["1"] and falls back to 6000
            // ms.
            if(isWord){//单词跟读
                val answerSize = rule.qStandardAnswer.trim().length
                //字长：0-3,4-6,7-9
                val answerIndex = when (answerSize) {
                    in 0..3 ->"1"
                    in 4..6 ->"2"
                    in 7..9 ->"3"
                    else->"4"
                }
                endWaitTime = ConfigConstants.configData.wordWaitConf.answerLengthSilentConf["2"]?.get(answerIndex)?.endSilentWait ?: 1000L
                detectorDuration = ConfigConstants.configData.shadowAllWaitConf["2"]?.get("1")?.allSilentWait ?: 6000L
                sendMessageForLog("英语 -> 字长="+answerSize+",后置等待="+endWaitTime+",最大时长="+detectorDuration)
                recognizeConfig = copyRecognizeConfig(recognizeConfig, endWaitTime)
            }else if(isShadow){//挖空跟句子
                val answerSize = answerWordCnt
                //句长：0-5,6-9,10...
                val answerIndex = when (answerSize) {
                    in 0..5 ->"1"
                    in 6..9 ->"2"
                    else->"3"
                }
                endWaitTime = ConfigConstants.configData.sentenceHollowWaitConf.answerLengthSilentConf["2"]?.get(answerIndex)?.endSilentWait ?: 2000L
                val waitIndex = when (answerSize) {
                    in 0..5 ->"2"
                    in 6..9 ->"3"
                    else->"4"
                }
                detectorDuration = ConfigConstants.configData.shadowAllWaitConf["2"]?.get(waitIndex)?.allSilentWait ?: 6000L
                sendMessageForLog("英语 -> 句长="+answerSize+",后置等待="+endWaitTime+",最大时长="+detectorDuration)
                recognizeConfig = copyRecognizeConfig(recognizeConfig, endWaitTime)
            }else{//普通跟句子
                val answerSize = answerWordCnt
                //字长：0-5,6-9,10...
                val answerIndex = when (answerSize) {
                    in 0..5 ->"1"
                    in 6..9 ->"2"
                    else->"3"
                }
                endWaitTime = ConfigConstants.configData.sentenceWaitConf.answerLengthSilentConf["2"]?.get(answerIndex)?.endSilentWait ?: 1500L
                //字长：0-5,6-9,10...
                val allIndex = when (answerSize) {
                    in 0..5 ->"2"
                    in 6..9 ->"3"
                    else->"4"
                }
                detectorDuration = ConfigConstants.configData.shadowAllWaitConf["2"]?.get(allIndex)?.allSilentWait ?: 6000L
                sendMessageForLog("英语 -> 字长="+answerSize+",后置等待="+endWaitTime+",最大时长="+detectorDuration)
                recognizeConfig = copyRecognizeConfig(recognizeConfig, endWaitTime)
            }

        }
        sendMessageForLog("开始评测：错误后置等待="+recognizeConfig.inCorrectEndSilentWaitTime+",最大时长="+detectorDuration)
        sendMessageForLog("开始评测：最大轮次：${videoList.size},对分：${evaluatorCorrectScore},系数：${evaluatorCorrectCoefficient},错分：${evaluatorLowScore},单字分：${ConfigConstants.configData.followMinStopScore}")
        // The answer given to the evaluator has punctuation stripped for Chinese, while English
        // keeps its punctuation and is only trimmed.
        val removeIndicatorAnswer =
            if (rule.qEvalLang == 1) {
                removeAllPunctuation(rule.qStandardAnswer.trim())
            } else {
                rule.qStandardAnswer.trim()
            }

        val answerList = listOf(removeIndicatorAnswer)

        //评测
        val courseId = qListener?.getCourseInfoDto()?.courseTableId ?: 0
        // The path includes userSpeakCount and the course table id, so each round records to its
        // own file.
        val recordFullPath =
            LiveConstants.getLiveEvaAudioPath(questionV3.questionId, questionV3.qTypeId, userSpeakCount, courseId)
        // qualifiedScore truncates the pass mark, so 51.2 is sent as 51, while checkSpeechResult
        // compares against the unrounded double.
        val audioDetectorInfoModel = AudioDetectorInfoModel(
            requestId = requestId,
            finalAnswer = recordFullPath,
            evaluatorConfig = recognizeConfig,
            answerList = answerList,
            forceEva = true,
            qEvalLang = rule.qEvalLang,
            qname = questionV3.qname,
            qTypeId = questionV3.qTypeId,
            qualifiedScore = evaluatorCorrectScore.toInt(),
            partialAllRecord = true,
            timeoutInterval = detectorDuration,
            uniqueX = "live_course_recognize_action_evaluator_follow_task_527",
            evaluatorLowScore = evaluatorLowScore
        )
        startAudioDetector(audioDetectorInfoModel)

        // The view registers itself as the board's stop listener before switching the board to
        // state 1 with the bracketed answer.
        boardStatusListener?.setListener(this)
        boardStatusListener?.update(
            1,
            1,
            rule.qEvalLang,
            rule.showAnswer,
            "",
            false,
            0,
            4
        )
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_start_recognize",
            mutableMapOf("times" to userSpeakCount, "requestid" to requestId)
        )
        sendMessageForLog("开始评测，答案=${rule.qStandardAnswer}，语言=${if (rule.qEvalLang == 2) "英语" else "中文"}")
    }

    private fun removeIndicator(answer: String): String {
        return answer.filter { it != '[' && it != ']' }
    }

    /**
     * Decays the pass mark as original × coefficient^(rounds already spoken), floored at the low
     * score. With 64, 0.8 and 50: round 1 gives 64, round 2 gives 51.2, and round 3 gives 40.96,
     * which is floored to 50. When the rule is custom and the entry's customScore is not -1.0,
     * that value is used as-is with no floor.
     */
    private fun changeCoefficient() {
        if (rule.customed) {
            val customScore = videoList.getOrNull(currentVideoPosition)?.customScore ?: -1.0
            if (customScore == -1.0) {
                evaluatorCorrectScore = max(originalCorrectScore * evaluatorCorrectCoefficient.pow(userSpeakCount.toDouble()),
                    evaluatorLowScore.toDouble())
            } else {
                evaluatorCorrectScore = customScore
            }

        } else {
            evaluatorCorrectScore =
                max(originalCorrectScore * evaluatorCorrectCoefficient.pow(userSpeakCount.toDouble()),
                evaluatorLowScore.toDouble()
            )
        }
        XLog.d(TAG, "changeCoefficient, new : $evaluatorCorrectScore")
    }

    /**
     * 根据当前状态和说话次数返回互动结果
     */
    internal fun checkScore(): Int {
        return if (needPreActive()) {
            if (userSpeakCount <= 1) {
                0
            } else {
                1
            }
        } else {
            2
        }
    }

    /**
     * 大表扬
     */
    private fun readyToBigPraise() {
        // Plays the rule's single praise video and records it as the reply video in the current
        // round's report.
        sendMessageForLog("播放大表扬视频")
        AppConfig.isDebug()
        videoPlayerStartTime = System.currentTimeMillis()
        playingOfflineVideo = VideoInfo(0, rule.videoBigPraise.videoUrl)
        //状态改为播放视频
        currentInteractState = QBaseLiveInteractQuestionView.INTERACT_STATE_VIDEO_PLAYING
        val videoUrl = rule.videoBigPraise.videoUrl
        LiveCourseReporter.reportLiveInfo.feedbackStartTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.replyVideo = videoUrl
        //播放视频
        playInteractVideo(videoUrl)
        // This second assignment follows the play call, and it is the value reportInteractEnd and
        // onInteractPlayerComplete measure from.
        videoPlayerStartTime = System.currentTimeMillis()
        // "time" is the number of seconds between the end of the evaluation and the start of the
        // feedback video.
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "大表扬",
                "times" to userSpeakCount,
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "isGPT" to "否",
                "requestid" to requestId,
            )
        )
    }

    /**
     * 等待播放引导视频
     */
    private fun readyToGuide() {
        // Plays the current round's guide video. When it completes, next(4) either advances to the
        // next listen video or finishes.
        sendMessageForLog("播放引导视频 $currentVideoPosition")

        AppConfig.isDebug()

        //状态改为播放视频
        currentInteractState = QBaseLiveInteractQuestionView.INTERACT_STATE_VIDEO_PLAYING
        playingOfflineVideo = VideoInfo(0, videoList[currentVideoPosition].guideVideoUrl)

        LiveCourseReporter.reportLiveInfo.feedbackStartTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.replyVideo = videoList[currentVideoPosition].guideVideoUrl
        //播放视频
        playInteractVideo(videoList[currentVideoPosition].guideVideoUrl)
        VolcReportConstants.onEvent("yd_small_class_interaction_start_demand")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("subject_type", questionV3.qTypeName)
            .addParam("subject_name", questionV3.qname)
            .addParam("video", videoList[currentVideoPosition].guideVideoUrl)
            .addParam(
                "condition",
                getTag()
            )
            .report()
        videoPlayerStartTime = System.currentTimeMillis()
        reporter?.reportQuestionEvent(
            "yd_interactive_question_start_feedback_video",
            mutableMapOf(
                "condition" to "引导",
                "times" to userSpeakCount,
                "time" to (System.currentTimeMillis() - audioDetectorEndTime) / 1000.0,
                "isGPT" to "否",
                "requestid" to requestId,
            )
        )
    }

    /**
     * 后置显示结果
     */
    private fun showResultInBoard(
        identifyContent: String,
        answerCorrect: Boolean
    ) {
        // Only the text before the first "|" is shown as the recognized result.
        val recognizeResult = identifyContent.split("|").firstOrNull() ?: ""
        //是否为正确答案
        val answerEndType: Int = if (answerCorrect) {
            3
        } else {
            4
        }
        //未答对且还有机会时，显示含提示符的答案；否则去掉提示符
        val showAnswer =
            if (!answerCorrect && currentVideoPosition < videoList.size - 1 ) {
                rule.showAnswer
            } else {
                removeIndicator(rule.showAnswer)
            }
        boardStatusListener?.update(
            answerEndType,
            1,
            rule.qEvalLang,
            showAnswer,
            recognizeResult,
            false,
            0,
            4
        )
    }

    /**
     * Open hooks so subclasses can route playback elsewhere.
     */
    protected open fun playInteractVideo(url: String) {
        liveAction?.playOfflineAIVideo("", url)
    }

    protected open fun playListenVideo(url: String) {
        liveAction?.playListenVideo("", url)
    }

    /**
     * Stores the state before sending message 10010, so showQuestionNextStep reads the new value.
     */
    override fun changeQuestionState(state: Int) {
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * 评测结果回调
     */
    private fun onEvaluateResult(
        success: Boolean,
        entity: LiveCourseRecognizeActionDataEntity,
        errorMsg: String? = null,
        errCode: Int = 0
    ) {
        // Handles every recognizer outcome. Results that arrive while the view is not in front, or
        // that carry an outdated request id, are discarded before anything is reported.
        if (!checkQState(entity.requestId)) return

        // A missing per-word score list is reported as an exception, but processing continues and
        // checkSpeechResult treats it as no words passing.
        if (entity.evaluatorInfoAndScore == null) {
            qListener?.getReporter()?.monitorQuestionException(
                evaluateExceptionCode,
                entity.errorCode.toString(),
                entity.errorMsg,
                questionV3.questionId,
                questionV3.qTypeId,
                emptyMap()
            )
        }

        LiveCourseReporter.reportLiveInfo.speechEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.speechEndType = entity.recognizeEndType
        LiveCourseReporter.reportLiveInfo.evaluateErrorMessage =
            entity.errorCode.toString() + entity.errorMsg
        LiveCourseReporter.reportLiveInfo.overAll = entity.result.overAll
        LiveCourseReporter.reportLiveInfo.identifyContent = entity.result.evaluatorResultInfo
        LiveCourseReporter.reportLiveInfo.userAudio = entity.evaluatorResultUrl
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = entity.evaluateRequestId
        LiveCourseReporter.reportLiveInfo.evaluateStartWaitTime = entity.startWaitTime
        LiveCourseReporter.reportLiveInfo.evaluateDuration = entity.recognizeDuration
        LiveCourseReporter.reportLiveInfo.evaluateEndWaitTime = entity.endWaitTime
        val identifyContent = entity.result.evaluatorResultInfo
        val overAll = entity.result.overAll

        XLog.d(TAG, "onSpeechCallback:$identifyContent userSpeakCount:$userSpeakCount success: $success")

        evaRequestId = entity.evaluateRequestId
        // This call decides the next state; the event and reply reports after it only describe the
        // round.
        checkSpeechResult(entity)
        reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize",
            mutableMapOf<String, Any?>(
                "time" to (System.currentTimeMillis() - audioDetectorStartTime) / 1000.0,
                "result" to "",
                "identify_result" to entity.result.evaluatorResultInfo,
                "requestid" to entity.requestId,
                "is_success" to if (success) 1 else 0,
                "times" to userSpeakCount,
            ).apply {
                if (errorMsg != null) {
                    this["message"] = errorMsg
                    this["errcode"] = errCode
                }
            }
        )
        reportReply(overAll.toString(), entity.evaluateRequestId)
    }

    /**
     * 准备结束
     */
    private fun readyToMainTeacher() {
        // Ends the question. The isFinished guard makes later calls return early, so scoring and
        // the end animation run only once.
        XLog.d(TAG, "readyToMainTeacher $isError")
        if (!isError) {
            currentRecord = null
        }
        if (isFinished) return
        isFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            reporter?.reportInteract(requestId, qListener?.getCourseId() ?: 0, sessionV3.sessionId, questionV3.questionId, 2, qListener?.getCourseInfoDto()?.courseTableId ?: 0)
            XLog.d(TAG, "readyToMainTeacher -> hasShownQuestionEndLottie = $hasShownQuestionEndLottie")
            XLog.d(TAG, "readyToMainTeacher -> hasCode = " + hashCode())
            // Score is 3 after praise, 2 after any valid interaction and 1 otherwise.
            val score = if (!praiseEnd) {
                if (validInteract) {//有效互动
                    2
                } else {
                    1
                }
            } else {
                3
            }
            statModel?.calculateScore = score
            // For example, a correct answer on the third attempt gives 2 mistakes.
            statModel?.mistakeCount = userSpeakCount - (if (praiseEnd) 1 else 0)
            mContent?.let { statModel?.setContent(it) }
            // resultLevel 0, 1 or 2 maps to stoneVal 3, 2 or 1.
            val resultLevel = if(praiseEnd)0 else if(validInteract)1 else 2
            statModel?.stoneVal = (3 - resultLevel).coerceAtLeast(1)
            qListener?.showMagicStoneLottie(
                resultLevel, "", entity?.evaluatorResultUrl ?: "",
                entity?.evaluateRequestId ?: "", entity?.result?.overAll ?: 0,
                0L, !hasShownQuestionEndLottie, false, ArrayList(), statModel
            )
        }
    }

    /**
     * True only in the praise state 22.
     */
    override fun needPreActive(): Boolean {
        XLog.d(TAG, "needPreActive $currentState")
        return currentState == 22
    }

    /**
     * Moving to the last index makes next(4) finish the question instead of starting another
     * round, and the interaction is reported as not correct.
     */
    internal fun onPlayerErrorContinue(state: Int) {
        playingOfflineVideo = null
        currentVideoPosition = videoList.size - 1
        reportOnceIntrace(false, requestId = requestId)
        next(state)
    }

    /**
     * 切换下一个状态
     *
     * @param state 即将展示的内容
     */
    private fun next(state: Int) {
        XLog.d(TAG, "next state : $state  currentVideoPosition: $currentVideoPosition")
        when (state) {
            4 -> {
                // Reached after the last guide video, which is reported with the condition of
                // ending without speaking.
                if (currentVideoPosition >= videoList.size - 1) {//最后一次机会了，失败
                    reporter?.reportQuestionEvent(
                        "yd_small_class_interaction_complete",
                        mutableMapOf("condition" to "不说话结束", "times" to userSpeakCount)
                    )
                    LiveCourseReporter.reportLiveInfo.questionEndRealTime = mTimer.getCurrentTime()
                    uploadReportInfo()
                    correctFinished()
                } else {//开始播放下一个跟读视频
                    // Incremented before the state change so the next listen step plays the
                    // following entry.
                    currentVideoPosition++
                    changeQuestionState(3)
                    uploadReportInfo()
                }
            }
            22 -> {
                reporter?.reportQuestionEvent(
                    "yd_small_class_interaction_complete",
                    mutableMapOf("condition" to "正确", "times" to userSpeakCount)
                )
                correctFinished()
                LiveCourseReporter.reportLiveInfo.questionEndRealTime = mTimer.getCurrentTime()
                uploadReportInfo()
            }
            9 -> {
                correctFinished(message = "异常切换主讲")
                LiveCourseReporter.reportLiveInfo.questionEndRealTime = mTimer.getCurrentTime()
                uploadReportInfo()
            }
        }
    }

    /**
     * Runs on Main; rollCallQuestionId is passed on as nextQTypeId and feedbackType as
     * qTypeTypeId.
     */
    override fun reportOnceIntrace(
        correct: Boolean,
        rollCallQuestionId: Int,
        feedBackUrl: String,
        feedbackType: Int,
        listenerUrl: String,
        listenerDuration: Long,
        requestId: String,
        evaluatRequestId: String
    ) {
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }) {
            reportOnceIntraceMain(
                correct = correct,
                requestId = requestId,
                question = this@QLiveFollowEvaluateQuestionView527,
                nextQTypeId = rollCallQuestionId,
                feedBackUrl = feedBackUrl,
                listenerUrl = listenerUrl,
                qTypeTypeId = feedbackType,
                listenerDuration = listenerDuration,
                evaluatRequestId = evaluatRequestId
            )
        }
    }


    /**
     * Clears leftovers, enters state 3, and reports the interaction with type 1;
     * readyToMainTeacher reports type 2 at the end.
     */
    override fun showQuestion() {
        super.showQuestion()
        cleanQuestion()
        changeQuestionState(3)
        reporter?.reportInteract(requestId, qListener?.getCourseId() ?: 0, sessionV3.sessionId, questionV3.questionId, 1, qListener?.getCourseInfoDto()?.courseTableId ?: 0)
        reporter?.reportQuestionEvent("yd_small_class_interaction_start", null)
    }

    override fun showQuestionNextStep() {
        super.showQuestionNextStep()
        XLog.d(TAG, "showQuestionNextStep $currentState")
        when (currentState) {
            // The listen video and the recognizer start together, so recording runs while the
            // learner hears the prompt. An entry without a listen URL ends the question, with
            // error -12305 in the report.
            3 -> {
                liveAction?.notifyAppearCheck()
                //获取倾听视频的url
                val templeTime = videoList.getOrNull(currentVideoPosition)
                val listenVideoUrl = templeTime?.listenVideoUrl ?: ""
                if (listenVideoUrl.isEmpty()) {//没有倾听视频的话，直接切换回主讲
                    LiveCourseReporter.reportLiveInfo.feedbackEndType = 2
                    LiveCourseReporter.reportLiveInfo.feedbackErrorCode = "-12305"
                    LiveCourseReporter.reportLiveInfo.feedbackErrorMessage = "url is empty"
                    readyToMainTeacher()
                } else {
                    //准备听力
                    readyToListener(listenVideoUrl)

                    //开启评测等待拾音
                    readyToAudioDetector()
                }
            }
            // Shows the wrong result before the guide plays, using the text stored by
            // checkSpeechResult.
            4 -> {
                //后置显示结果，答案为错误
                showResultInBoard(identifyContent, false)
                readyToGuide()
            }
            // praiseEnd is set before the board update and video, so readyToMainTeacher scores 3
            // even if the praise video later fails.
            22 -> {
                //是否完成了大表扬
                praiseEnd = true
                //后置显示结果，答案为正确
                showResultInBoard(identifyContent, true)
                readyToBigPraise()
            }
            9 -> {
                //切换回主讲
                readyToMainTeacher()
            }
        }
        // Posted after every step, whatever the state.
        EventBus.getDefault().post(LiveCourseInteractEvent())
    }

    /**
     * Stops any feedback video and releases the recognizer in addition to the base cleanup.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        liveAction?.cancelInteractVideo()
        liveAction?.getILiveRecognizeActionManager()?.release()
    }

    /**
     * Open so subclasses can replace the recognizer.
     */
    protected open fun startAudioDetector(audioDetectorInfoModel: AudioDetectorInfoModel) {
        liveAction?.getILiveRecognizeActionManager()?.startRecognizeAudio(
            audioDetectorInfoModel
        )
    }

    protected open fun stopRecognize() {
        liveAction?.getILiveRecognizeActionManager()?.stop()
    }

    /**
     * 初始化本轮上报数据
     */
    private fun initReportLiveInfo() {
        // Fills the fields every round need, because readyToAudioDetector replaces the report
        // object each round. Only questionStartRealTime carries over from the first round.
        if (questionStartRealTime <= 0L) {
            questionStartRealTime = mTimer.getCurrentTime()
        }
        LiveCourseReporter.reportLiveInfo.cTableId = qListener?.getCourseInfoDto()?.courseTableId ?: 0
        LiveCourseReporter.reportLiveInfo.sessionId = sessionV3.sessionId
        LiveCourseReporter.reportLiveInfo.courseId = qListener?.getCourseId() ?: 0
        LiveCourseReporter.reportLiveInfo.courseName = qListener?.getCourseInfoDto()?.courseName ?: ""
        LiveCourseReporter.reportLiveInfo.roomId = qListener?.getCourseInfoDto()?.roomId ?: ""
        LiveCourseReporter.reportLiveInfo.questionId = questionV3.questionId
        LiveCourseReporter.reportLiveInfo.questionName = questionV3.qname
        LiveCourseReporter.reportLiveInfo.qTypeId = questionV3.qTypeId
        LiveCourseReporter.reportLiveInfo.mainTeacherUrl = sessionV3.sessionBody.teacherVideoUrl
        LiveCourseReporter.reportLiveInfo.coursewareUrl = sessionV3.sessionBody.coursewareVideoUrl
        LiveCourseReporter.reportLiveInfo.userId = UserConstants.userInfo.userId
        LiveCourseReporter.reportLiveInfo.startTime = LiveCourseDataWrapper.liveStartTime
        LiveCourseReporter.reportLiveInfo.questionStartTime = rule.showTimeStamp

        LiveCourseReporter.reportLiveInfo.teacherPlayerCurrentPosition =
            videoListener?.currentPosition ?: 0L
        LiveCourseReporter.reportLiveInfo.coursewarePlayerCurrentPosition =
            videoListener?.courseWareCurrentPosition ?: 0L
        LiveCourseReporter.reportLiveInfo.questionStartRealTime = questionStartRealTime
    }

    /**
     * 发送回复信息
     */
    private fun reportReply(voiceResult: String, evaRequestId: String) {
        // Sends the overall score as the reply on IO; failures are only logged.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "reportReply exception: $throwable")
        }) {
            CourseDataRepo.instance.otherQuestionReplyReport(
                UserConstants.userInfo.uid,
                liveAction?.roomId ?: "",
                requestId,
                evaRequestId,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0,
                qListener?.getCourseId() ?: 0,
                sessionV3.sessionId,
                questionV3.questionId,
                voiceResult
            )
        }
    }

    /**
     * Records the failure in the report, then maps the URL back to a state so the question can go
     * on. Every branch ends in onPlayerErrorContinue, which ends the question when the state is 4,
     * 22 or 9; the codes only choose which exception code is reported.
     */
    override fun onInteractPlayerError(url: String, errorInfo: ErrorInfo) {
        XLog.d(TAG, "onInteractPlayerError")
        super.onInteractPlayerError(url, errorInfo)
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackType = 1
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 2
        LiveCourseReporter.reportLiveInfo.feedbackErrorCode = errorInfo.errorCode.toString()
        LiveCourseReporter.reportLiveInfo.feedbackErrorMessage = errorInfo.errorMsg
        val state = checkState(url)
        val condition: String? = when (state) {
            22 -> "大表扬"
            4 -> "引导"
            else -> ""
        }
        reportInteractEnd(condition = condition ?: "", errorInfo.errorMsg, errorInfo.errorCode)
        when (errorInfo.errorCode) {
            -12309, -12308 -> {
                monitorVideoException(errorInfo, interactErrorExceptionCode, url)
                onPlayerErrorContinue(state)
            }
            -12307, -12306 -> {
                monitorVideoException(errorInfo, interactStartExceptionCode, url)
                onPlayerErrorContinue(state)
            }
            -12305 -> {
                monitorVideoException(errorInfo, interactStartExceptionCode, url)
                // In debug builds it waits for the dialog's confirmation before continuing.
                if (AppConfig.isDebug()) {//测试模式下，错误时弹窗提示
                    MainScope().launch {
                        LiveCourseDialogHelper.showLiveCoursePlayerDebugErrorDialog {
                            onPlayerErrorContinue(state)
                        }
                    }
                } else {
                    onPlayerErrorContinue(state)
                }
            }
            else -> {
                monitorVideoException(errorInfo, interactErrorExceptionCode, url)
                onPlayerErrorContinue(state)
            }
        }
    }

    override fun onInteractPlayerStart() {
        LiveCourseReporter.reportLiveInfo.feedbackRealStartTime = mTimer.getCurrentTime()
    }


    /**
     * Ignored when the question is no longer showing.
     */
    override fun onInteractPlayerComplete(vid: String, url: String) {
        XLog.d(TAG, "onInteractPlayerComplete")
        super.onInteractPlayerComplete(vid, url)
        if (!isShowing()) return
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackType = 1
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 1
        val state = checkState(url)
        val condition = when (state) {
            22 -> "大表扬"
            4 -> "引导"
            else -> ""
        }
        // Captured before reportInteractEnd zeroes videoPlayerStartTime. listenerDuration is
        // therefore the time from the start of recording to the start of the feedback video.
        val feedbackVideoStartTime = videoPlayerStartTime
        reportInteractEnd(condition, null, null)

        playingOfflineVideo = null
        // Shifts the previous feedback URL into preVideo before storing the current one.
        if (reportVideoUrl.isNotEmpty()) reportPreVideoUrl = reportVideoUrl
        reportVideoUrl = url
        LiveCourseReporter.reportLiveInfo.preVideo = reportPreVideoUrl
        LiveCourseReporter.reportLiveInfo.replyVideo = url
        reportOnceIntrace(
            correct = true,
            feedBackUrl = url,
            listenerUrl = videoList[currentVideoPosition].listenVideoUrl,
            listenerDuration = feedbackVideoStartTime - audioDetectorStartTime,
            requestId = requestId,
            evaluatRequestId = evaRequestId
        )
        next(state)
    }

    /**
     * Sets validInteract when the overall score or any word score reaches 50. It counts the words
     * at or above the pass mark and needs ceil(0.7 × answerWordCnt) of them, so 5 words need 4. A
     * pass on the overall score, a "|" in the recognized text, or that word count goes to praise
     * state 22; otherwise the guide state 4 follows.
     */
    private fun checkSpeechResult(entity: LiveCourseRecognizeActionDataEntity) {
        LiveCourseReporter.reportLiveInfo.replyStartTime = mTimer.getCurrentTime()
        this.entity = entity
        identifyContent = entity.result.evaluatorResultInfo
        val score = entity.result.overAll
        val isPassWord = (entity.evaluatorInfoAndScore?.any { it.score >= 50 }) ?: false
        val hasIdentify = identifyContent.contains("|")
        //总分或任一单词得分达到50，即为有效互动
        if (score >= 50 || isPassWord) {
            validInteract = true
        }

        var passCount = 0
        entity.evaluatorInfoAndScore?.forEach {
            if(it.score >= evaluatorCorrectScore){
                passCount++
            }
        }
        val isPassSentence = passCount >= ceil(answerWordCnt*0.7).toInt()
        //总分达标、识别结果含|或七成以上单词达标，判为正确
        if (score >= evaluatorCorrectScore || hasIdentify || isPassSentence) {
            LiveCourseReporter.reportLiveInfo.replyType = "大表扬"
            changeQuestionState(22)
        } else {
            LiveCourseReporter.reportLiveInfo.replyType = "引导"
            changeQuestionState(4)
        }
        LiveCourseReporter.reportLiveInfo.replyEndTime = mTimer.getCurrentTime()
        audioDetectorEndTime = System.currentTimeMillis()
        sendMessageForLog("评测结果：得分=$score  考虑最低分的通过分：$evaluatorCorrectScore")
        val duration = entity.startWaitTime + entity.endWaitTime + entity.speechTime
        sendMessageForLog("评测结果：前置等待时间："+entity.startWaitTime+",后置等待时间："+entity.endWaitTime+",说话时长："+entity.speechTime+",总时长="+duration+",isLast="+entity.evaluatorIsLastResponse)
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    /**
     * 判断是否为当前请求结果
     */
    private fun checkQState(detectorRequestId: String?): Boolean {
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
     * Maps a finished or failed video URL to a state. An empty URL gives 9, the praise URL gives
     * 22, and within each entry, in list order, the guide URL gives 4 and the listen URL gives 3.
     * An unknown URL gives 9.
     */
    private fun checkState(url: String?): Int {
        XLog.d(TAG, "checkState url : $url")
        if (url.isNullOrEmpty()) {
            return 9
        }
        if (url == rule.videoBigPraise.videoUrl) {
            return 22
        }
        videoList.forEach {
            when (url) {
                it.guideVideoUrl -> {
                    return 4
                }
                it.listenVideoUrl -> {
                    return 3
                }
            }
        }
        return 9
    }

    /**
     * liveTime is set only while the question is showing.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val questionRecord = LiveCourseLiveRecordDto()
        questionRecord.questionId = questionV3.questionId
        if (isShowing()) {
            questionRecord.liveTime = rule.showTimeStamp
        }
        return questionRecord
    }

    /**
     * 评测成功
     */
    override fun onSuccess(entity: LiveCourseRecognizeActionDataEntity) {
        super.onSuccess(entity)
        onEvaluateResult(true, entity)
        LiveCourseRecognizeMetricsTracker.reset()
    }

    /**
     * 识别出错
     */
    override fun onError(
        errorCode: Int,
        errorMsg: String,
        recognizeEntity: LiveCourseRecognizeActionDataEntity
    ) {
        super.onError(errorCode, errorMsg, recognizeEntity)
        onEvaluateResult(false, recognizeEntity, errorMsg, errorCode)
        LiveCourseRecognizeMetricsTracker.reset()
    }

    /**
     * 静音
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        super.onSilent(recognizeEntity)
        onEvaluateResult(true, recognizeEntity)
        LiveCourseRecognizeMetricsTracker.reset()
    }

    /**
     * Shows partial text live on the board, cut at the first "|", while keeping the bracketed
     * answer.
     */
    override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        super.onRecognizing(recognizeEntity)
        if(!hasFront)return
        XLog.d(TAG, "onRecognizing: status ${recognizeEntity.recognizeStatus}")
        val identifyContent2 = recognizeEntity.result.evaluatorResultInfo
        //实时显示识别结果
        boardStatusListener?.let {
            it.update(
                1,
                1,
                rule.qEvalLang,
                rule.showAnswer,
                identifyContent2.split("|").firstOrNull() ?: "",
                false,
                0,
                4
            )
        }
    }

    /**
     * In the background it returns before super, so neither the base class nor the board sees
     * volume updates.
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        if(!hasFront)return
        super.onVolumeChanged(volume, data)
        boardStatusListener?.onVolumeChanged(volume)
    }

    /**
     * 强制停止语音识别
     */
    override fun forceStopRecognize(code: Int) {
        XLog.d(TAG, "forceStopRecognize -> 手动停止")
        sendMessageForLog("手动停止")
        stopRecognize()
    }

    /**
     * Exposes the interaction state and the current feedback video, which is null between videos.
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

    override fun onTransferPlayerStart() {
        XLog.d(TAG, "onTransferPlayerStart")
        LiveCourseReporter.reportLiveInfo.qtVideoRealStartTime = mTimer.getCurrentTime()
    }

    override fun onTransferPlayerComplete() {
        XLog.d(TAG, "onTransferPlayerComplete")
    }

    override fun onTransferPlayerError(url: String, errorInfo: ErrorInfo) {
        XLog.d(TAG, "onTransferPlayerError")
        LiveCourseReporter.reportLiveInfo.qtVideoError = errorInfo.errorCode
        LiveCourseReporter.reportLiveInfo.qtVideoErrorMessage = errorInfo.errorMsg
    }

    /**
     * Reads the player position on IO. A zero position or duration means playback has not started.
     * Within 1500 ms of the end it triggers once: with a duration of 10000 and a position of 8600,
     * 1400 ≤ 1500 triggers, and compareAndSet(0, 1) stops repeats.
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
            if (currentInteractDuring - currentInteractPosition <= 1500L
                && loopInteracting.compareAndSet(0, 1)
            ) {
                // 此次打断操作只会触发一次, cancel 以下定时器
                cancelLoopInteractTimer()
                withContext(Dispatchers.Main) {
                    doWhenLoopInteractOnMain()
                }
            }
        }
    }

    /**
     * Measures how long the feedback video played (0 when no start was recorded), captures the
     * playing video before the coroutine runs, and records the pass mark with a zero-based round
     * index, userSpeakCount - 1.
     */
    private fun reportInteractEnd(condition: String, errorMsg: String?, errorCode: Int?, needDuration: Boolean = true) {
        val videoTime = if (videoPlayerStartTime == 0L) {
            0L
        } else {
            System.currentTimeMillis() - videoPlayerStartTime
        }
        val playingVideo = playingOfflineVideo
        videoPlayerStartTime = 0L

        mContent?.interactInfoList?.add(
            EvaluateTaskInfo(evaluatorCorrectScore, requestId, userSpeakCount - 1)
        )

        lifecycleScope?.launch {
            reporter?.reportQuestionEvent(
                "yd_interactive_question_end_feedback_video", mutableMapOf<String, Any?>(
                    "condition" to condition,
                    "time" to videoTime,
                    "requestid" to requestId
                ).apply {
                    if (errorMsg != null) {
                        this["is_success"] = 0
                        this["message"] = errorMsg
                        this["errcode"] = errorCode
                    } else {
                        this["is_success"] = 1
                    }
                    // When needDuration is true and there is no liveAction, -1 is sent; with
                    // needDuration false the field is omitted.
                    val videoDuration = if (needDuration) liveAction?.getInteractPlayerDuring() ?: -1L else null
                    if (videoDuration != null) {
                        this["video_duration"] = videoDuration
                    }
                    if (playingVideo != null) {
                        this["video_type"] = playingVideo.videoType
                        this["video"] = playingVideo.videoUrl
                    }
                }
            )
        }
    }

}

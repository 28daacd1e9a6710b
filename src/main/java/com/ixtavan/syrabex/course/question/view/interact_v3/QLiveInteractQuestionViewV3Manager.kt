/*
 * Runs one spoken-interaction question as a series of rounds. Each round listens to the user
 * through ASR, matches the recognized text against the configured answers, asks the reply service
 * for a response, and then plays feedback through one of three channels: the video player, a live
 * RTC stream or an SSE backup stream. The constructor registers this manager with every
 * collaborator, so their callbacks drive the flow, and each successful or failed feedback ends in
 * next(). next() either starts another round or finishes the question through the root view. All
 * rounds share the request id, the hit flag and the current reply body, and they fill
 * LiveCourseReporter.reportLiveInfo, which startRecognize replaces at the start of each round.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.AnswerSet
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3ReplyResponseBody
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3SSEData
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInterQuestionViewV3Player
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3ASR
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3RTC
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Reply
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3SSE
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.imanager.QuestionException
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseMultiAnswerDetectorTask
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.report.ReportLiveInfo
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * The root view supplies course, session and question data and two listeners; uploadReportInfo and
 * finishQuestion on it are the only ways this manager ends a round or the question.
 */
class QLiveInteractQuestionViewV3Manager(
    asr: IQLiveInteractQuestionViewV3ASR,
    reply: IQLiveInteractQuestionViewV3Reply,
    rtc: IQLiveInteractQuestionViewV3RTC,
    player: IQLiveInterQuestionViewV3Player,
    sse: IQLiveInteractQuestionViewV3SSE,
    reporter: ILiveCourseReporter,
    liveAction: ILiveAction,
    data: BaseRegulation.RLiveInteractV3,
    rootView:QLiveInteractQuestionViewV3
) : IQLiveInteractQuestionViewV3Manager {

    private val TAG = "QLiveInteractQuestionViewV3Manager"
    /**
     * Looked up by service name, and every timestamp and duration below comes from its
     * getCurrentTime, so durations are differences of this clock only.
     */
    private val mTimer: ITimerCheckAndSyncManager =
        ServiceManager.getInstance()
            .getService(
                ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager"
            )

    private val mASR: IQLiveInteractQuestionViewV3ASR
    private val mReply: IQLiveInteractQuestionViewV3Reply
    private val mRTC: IQLiveInteractQuestionViewV3RTC
    private val mPlayer: IQLiveInterQuestionViewV3Player
    private val mSSE: IQLiveInteractQuestionViewV3SSE
    private val mReporter: ILiveCourseReporter
    private val mLiveAction: ILiveAction
    private val mData: BaseRegulation.RLiveInteractV3
    /**
     * Empty until the first round; each startRecognize generates a new one, and onASRComplete
     * drops any result whose requestId differs, which discards recognition left over from an
     * earlier round.
     */
    private var mRequestId: String = ""
    /**
     * Incremented once per round even when the user said nothing; it is what gets reported as
     * userSpeakCount.
     */
    private var mInteractCount: Int = 0
    /**
     * Counts only rounds with non-empty ASR content; getStatModel gives score 1 instead of 2 when
     * this is still zero.
     */
    private var mUserSpeakCount: Int = 0

    //标识当前的回复是否击中答案,@Volatile保证赋值立即对其他线程可见
    @Volatile
    private var mHitAnswer: Int = 0
    /**
     * URL of the feedback now playing, set to empty for RTC and SSE; it becomes the url in player
     * error reports and the preVideo of the next reply.
     */
    private var mReportVideoUrl: String = ""
    private var mCurrentASRContent: String = ""
    /**
     * Latest reply of the round; its finishType decides next(), and onSSEComplete can overwrite
     * that field.
     */
    private var mCurrentReplyBody: QLiveInteractQuestionViewV3ReplyResponseBody? = null

    /**
     * Zero means not yet taken; initReportLiveInfo sets it on the first round only, so later
     * rounds report the same question start.
     */
    private var mQuestionStartRealTime: Long = 0L

    //是否处于前台
    private var hasFront = false
    private var mAudioDetectorStartTime: Long = 0L
    /**
     * -1 means no feedback has started this round; onRTCComplete depends on that marker to pick
     * how it splits the durations.
     */
    private var mVideoPlayerStartTime: Long = 0L
    /**
     * Taken just before the reply request; onRTCAvailable measures replyIntervalTime from it.
     */
    private var mReplyRequestSentTime: Long = 0L
    /**
     * Taken when a usable reply arrives; onRTCAvailable measures pullTime from it.
     */
    private var mReplyResponseReceivedTime: Long = 0L
    private val mRootView:QLiveInteractQuestionViewV3

    /**
     * Fields must be assigned before the init(this) calls, because a collaborator may call back
     * into this manager once it holds the reference.
     */
    init {
        mASR = asr
        mReply = reply
        mRTC = rtc
        mPlayer = player
        mSSE = sse
        mReporter = reporter
        mLiveAction = liveAction
        mData = data
        mRootView = rootView
        asr.init(this)
        reply.init(this)
        rtc.init(this)
        player.init(this)
        sse.init(this)
        hasFront = true
    }


    /**
     * 校验是否击中答案
     */
    private fun checkHitted(hittedAnswer: String, content: String): AnswerSet? {
        //直接用识别返回的击中答案
        return if (hittedAnswer.isNotEmpty()) {
            // The recognizer already named the answer, so this is an exact text match; the first
            // match wins and it is null when answerList is null or nothing matches.
            mData.answerList?.firstOrNull { it.answerText == hittedAnswer }
        } else {
            //遍历自己比较
            mData.answerList?.filter {
                // Without a named answer, every answer is tested against the content and only a
                // unique match counts; for example, content matching two answers gives null, a
                // miss.
                LiveCourseMultiAnswerDetectorTask.hitAnswerSet(it.answerText, content)
            }?.let {
                //只能有一个如果有多个则忽略
                if (it.size == 1) it[0] else null
            }
        }
    }

    /**
     * Perfect gives score 3 and 0 mistakes; otherwise score 2 and 1 mistake, or score 1 if no
     * round had speech. It mutates and returns the shared mData.initStatModel rather than a new
     * object.
     */
    private fun getStatModel(perfectEnd: Boolean): QuestionStatModel {
        //没有说话
        val score = if (perfectEnd) 3 else if (mUserSpeakCount == 0) 1 else 2
        val error = if (perfectEnd) 0 else 1
        return mData.initStatModel.apply {
            calculateScore = score
            mistakeCount = error
        }
    }

    /**
     * Fills the current report with course, session and question fields; when the listener or its
     * course info is missing, cTableId falls back to 0 and roomId to empty.
     */
    private fun initReportLiveInfo() {
        if (mQuestionStartRealTime <= 0) {
            mQuestionStartRealTime = mTimer.getCurrentTime()
        }
        LiveCourseReporter.reportLiveInfo.apply {
            cTableId =
                if (mRootView.qListener == null || mRootView.qListener?.getCourseInfoDto() == null) 0
                else mRootView.qListener!!.getCourseInfoDto()!!.courseTableId
            sessionId = mRootView.sessionV3.sessionId
            courseId = mRootView.qListener?.getCourseId() ?: 0
            courseName = mRootView.qListener?.getCourseInfoDto()?.courseName ?: ""
            roomId =
                if (mRootView.qListener == null || mRootView.qListener?.getCourseInfoDto() == null) ""
                else mRootView.qListener!!.getCourseInfoDto()!!.roomId ?: ""
            questionId = mRootView.questionV3.questionId
            questionName = mRootView.questionV3.qname
            qTypeId = mRootView.questionV3.qTypeId
            mainTeacherUrl = mRootView.sessionV3.sessionBody.teacherVideoUrl
            coursewareUrl = mRootView.sessionV3.sessionBody.coursewareVideoUrl

            userId = UserConstants.userInfo.userId

            startTime = LiveCourseDataWrapper.liveStartTime
            //题目开始时间
            questionStartTime = mData.timeStamp
            //观看课程-主讲视频起始时间
            teacherPlayerCurrentPosition = mRootView.videoListener?.getCurrentPosition() ?: 0L
            //观看课程-课件视频起始时间
            coursewarePlayerCurrentPosition = mRootView.videoListener?.courseWareCurrentPosition ?: 0L
            //题目实际开始时间
            questionStartRealTime = mQuestionStartRealTime
        }
    }

    /**
     * 视频异常上报
     * @param errorInfo PlayerError对象
     * @param exceptionCode 上报的异常码
     * @param url 播放器url
     */
    private fun monitorVideoException(
        errorInfo: ErrorInfo,
        exceptionCode: Int,
        url: String,
    ) {
        // The player URL goes into the extra map so the report shows which video failed.
        mReporter.reportQuestionError(QuestionException(
            exceptionCode, errorInfo.errorCode.toString(), errorInfo.errorMsg,
            mapOf(
                "url" to url
            )
        )
        )
    }

    /**
     * Called after feedback ends. A hit takes priority: mHitAnswer 1 finishes with (0, true,
     * perfect stats) and 2 with (1, false, non-perfect stats). Otherwise the reply's finishType
     * gives: 0 another round, 1 or 4 (2, false), 2 (1, false), and 3 (0, true).
     */
    private fun next() {
        if (mHitAnswer > 0) {
            // Stamped before uploadReportInfo so the uploaded report carries the end time.
            LiveCourseReporter.reportLiveInfo.questionEndRealTime = mTimer.getCurrentTime()
            //击中了答案
            mRootView.uploadReportInfo()
            mRootView.finishQuestion(
                if (mHitAnswer == 1) 0 else 1,
                mHitAnswer == 1,
                getStatModel(mHitAnswer == 1)
            )
            return
        }

        //结束标记
        val finishType = mCurrentReplyBody?.finishType
        when (finishType) {
            // Uploads this round's report without an end time; startRecognize then swaps in a
            // fresh report object, so the upload must happen first.
            0 -> {
                //继续提问(一次报告)
                mRootView.uploadReportInfo()
                //继续分析
                startRecognize()
            }

            1, 4 -> {
                //异常结束(一次报告)
                XLog.d(TAG, "toFinishQuestion 异常结束 1颗星")
                LiveCourseReporter.reportLiveInfo.questionEndRealTime = mTimer.getCurrentTime()
                mRootView.uploadReportInfo()
                mRootView.finishQuestion(
                    2,
                    false,
                    getStatModel(false)
                )
            }

            2 -> {
                //正确结束
                XLog.d(TAG, "toFinishQuestion 正确结束 2颗星")
                LiveCourseReporter.reportLiveInfo.questionEndRealTime =
                    mTimer.getCurrentTime()
                //反馈完毕
                mRootView.uploadReportInfo()
                mRootView.finishQuestion(
                    1,
                    false,
                    getStatModel(false)
                )
            }

            3 -> {
                XLog.d(TAG, "toFinishQuestion 完美结束 3颗星")
                LiveCourseReporter.reportLiveInfo.questionEndRealTime =
                    mTimer.getCurrentTime()
                //结束
                mRootView.uploadReportInfo()
                //完美结束
                mRootView.finishQuestion(
                    0,
                    true,
                    getStatModel(true)
                )
            }
        }
    }

    /**
     * Player path: the interaction end is reported before next() can start a new round or finish.
     */
    private fun onPlayerComplete(correct: Boolean) {
        mReporter.reportInteractEnd(correct)
        next()
    }

    /**
     * When feedback started, the time is split at its start; for example, audio at 1000, video at
     * 4000 and now 9000 give listen 3000 and reply 5000. If the stream never became available, all
     * time up to now counts as listening and reply is -1.
     */
    private fun onRTCComplete(correct: Boolean) {
        val listenDuration: Long
        val replyDuration: Long
        if (mVideoPlayerStartTime != -1L) {
            listenDuration = mVideoPlayerStartTime - mAudioDetectorStartTime
            replyDuration = mTimer.getCurrentTime() - mVideoPlayerStartTime
        } else {
            listenDuration = mTimer.getCurrentTime() - mAudioDetectorStartTime
            replyDuration = -1L
        }
        LiveCourseReporter.reportLiveInfo.listenDuration = listenDuration
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime = replyDuration
        LiveCourseReporter.reportLiveInfo.feedbackType = 2

        mReporter.reportInteractEnd(correct)
        next()
    }

    /**
     * 反馈视频播放异常上报
     */
    private fun reportVideoError(
        errorInfo: ErrorInfo,
        originalAiDialogPraiseVideo: String,
        notStartCode: Int,
        playErrorCode: Int,
    ) {
        // -12309 and -12308 map to playErrorCode; -12307, -12306 and -12305 map to notStartCode;
        // any other code maps to playErrorCode.
        when (errorInfo.errorCode) {
            -12309, -12308 -> {
                monitorVideoException(errorInfo, playErrorCode, originalAiDialogPraiseVideo)
            }

            -12307, -12306 -> {
                monitorVideoException(errorInfo, notStartCode, originalAiDialogPraiseVideo)
            }

            -12305 -> {
                monitorVideoException(errorInfo, notStartCode, originalAiDialogPraiseVideo)
            }

            else -> {
                monitorVideoException(
                    errorInfo,
                    playErrorCode,
                    originalAiDialogPraiseVideo
                )
            }
        }

    }

    /**
     * Posts a free-text RecognizeResultEvent on the default EventBus; it does not change the flow.
     */
    private fun sendMessageForLog(message: String) {
        EventBus.getDefault().post(RecognizeResultEvent().apply {
            this.printTypeFreeMessage = message
            this.printTypeFree = true
        })
    }

    /**
     * 开始反馈视频播放
     */
    private fun startFeedback(feedbackUrl: String) {
        // Used only on a hit, right after startReply, so the answer's own feedback plays without
        // waiting for the reply. It records its start time, which becomes the RTC split point and
        // the feedbackStartTime.
        XLog.d(TAG, "startFeedback")
        sendMessageForLog("开始播放速通反馈视频")
        mReportVideoUrl = feedbackUrl
        mVideoPlayerStartTime = mTimer.getCurrentTime()

        LiveCourseReporter.reportLiveInfo.replyType = "速通反馈"
        LiveCourseReporter.reportLiveInfo.replyVideo = mReportVideoUrl
        LiveCourseReporter.reportLiveInfo.feedbackStartTime = mVideoPlayerStartTime

        mPlayer.startPlay(mCurrentASRContent, feedbackUrl)
    }

    /**
     * 开始预设视频(旧赞美视频)播放
     */
    private fun startPlay() {
        XLog.d(TAG, "startPlay")
        sendMessageForLog("开始播放反馈视频")
        mReportVideoUrl = mData.originalAIDialogPraiseVideo
        mVideoPlayerStartTime = mTimer.getCurrentTime()

        LiveCourseReporter.reportLiveInfo.replyType = "离线夸赞"
        LiveCourseReporter.reportLiveInfo.replyVideo = mReportVideoUrl

        mPlayer.startPlay(mCurrentASRContent, mData.originalAIDialogPraiseVideo)

    }

    /**
     * 获取实时播放流
     */
    private fun startRTC() {
        XLog.d(TAG, "startRTC")
        sendMessageForLog("开始RTC拉流")
        mReportVideoUrl = ""

        LiveCourseReporter.reportLiveInfo.replyType = "实时反馈"
        LiveCourseReporter.reportLiveInfo.replyVideo = mReportVideoUrl

        mRTC.startAIStream(mCurrentASRContent)
    }

    /**
     * 开始语音识别并统计
     */
    private fun startRecognize() {
        XLog.d(TAG, "startRecognize")
        sendMessageForLog("开始语音识别")
        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        initReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.apply {
            speechStartTime = mTimer.getCurrentTime()
            //上个requestId
            parentId = mRequestId
            //生成新的
            mRequestId = mReporter.generateRequestId()
            XLog.d(TAG, "start requestId: $mRequestId")
            requestId = mRequestId
            // All answer texts are joined with ";"; a null answerList gives empty.
            answerContent = mData.answerList?.joinToString(";") { it.answerText } ?: ""
            answerLength = 0
            hotWords = mData.aiDialogPromptHotWord
            qtVideo = mData.originalListenVideoUrl
            userSpeakCount = ++mInteractCount
        }
        mAudioDetectorStartTime = mTimer.getCurrentTime()
        // Marks that no feedback has started, for onRTCComplete.
        mVideoPlayerStartTime = -1L
        mASR.startRecognize()
        mReporter.reportInteractStart()
    }

    /**
     * 获取兜底播放流
     */
    private fun startSSE(contextId: String) {
        XLog.d(TAG, "startSSE")
        sendMessageForLog("开始SSE")
        mReportVideoUrl = ""

        LiveCourseReporter.reportLiveInfo.replyType = "兜底反馈"
        LiveCourseReporter.reportLiveInfo.replyVideo =
            mRootView.qListener?.liveInfoDto?.backupVideoList_2 ?: ""

        mSSE.startPlay(mCurrentASRContent, mRequestId, contextId)
    }

    override fun getRequestId(): String {
        return mRequestId
    }

    /**
     * 识别完成,准备触发回复逻辑
     */
    override fun onASRComplete(content: String, hittedAnswer: String, requestId: String) {
        XLog.d(TAG, "onASRComplete -> content=$content,requestId=$requestId")
        sendMessageForLog("ASR识别完成")
        if (!hasFront) return
        if (requestId != mRequestId) return
        XLog.d(TAG, "onASRComplete -> content=$content")
        mCurrentASRContent = content
        if (content.isNotEmpty()) {
            mUserSpeakCount++
        }
        // Reports the round count, not the count of rounds with speech.
        LiveCourseReporter.reportLiveInfo.userSpeakCount = mInteractCount
        //请求回复接口
        mReplyRequestSentTime = mTimer.getCurrentTime()
        val checkedHitted = checkHitted(hittedAnswer, content)
        LiveCourseReporter.reportLiveInfo.replyStartTime = mTimer.getCurrentTime()
        checkedHitted?.let {
            //标记为击中
            mHitAnswer = if (it.isPerfectAnswer) 1 else 2
            //携带击中的答案请求回复
            mReply.startReply(mCurrentASRContent, it)
            //开始播放反馈视频
            startFeedback(it.feedbackUrl)
        } ?: kotlin.run {
            //没有击中
            mHitAnswer = 0
            //预加载提词视频
            mLiveAction.preparePromptVideo()
            //请求反馈
            mReply.startReply(mCurrentASRContent, null)
        }
    }

    /**
     * Marks the question as force-ended and uploads at once. With hasFront false, later ASR and
     * reply callbacks return early, but player, RTC and SSE callbacks are not gated.
     */
    override fun onActivityPause() {
        hasFront = false
        mSSE.onActivityPause()
        LiveCourseReporter.reportLiveInfo.questionForceEnd = 1
        mRootView.uploadReportInfo()
    }

    override fun onActivityResume() {
        hasFront = true
        mSSE.onActivityResume()
    }

    /**
     * A playback error counts as an incorrect end but still runs next(), so a hit answer still
     * finishes the question; the error report maps the code to 531010 (not started) or 531020
     * (play).
     */
    override fun onPlayerError(errorType: ErrorInfo) {
        XLog.d(TAG, "onPlayerError")
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 2
        LiveCourseReporter.reportLiveInfo.feedbackErrorCode = errorType.errorCode.toString()
        LiveCourseReporter.reportLiveInfo.feedbackErrorMessage = errorType.errorMsg
        reportVideoError(
            errorType, mReportVideoUrl,
            531010, 531020
        )
        onPlayerComplete(false)
    }

    override fun onPlayerStart() {
        XLog.d(TAG, "onPlayerStart")
        LiveCourseReporter.reportLiveInfo.feedbackRealStartTime = mTimer.getCurrentTime()
    }

    /**
     * For example, request sent at 1000, response at 1800 and stream ready at 2500 give
     * replyIntervalTime 1500 and pullTime 700. Setting the start time here lets onRTCComplete
     * split listen and reply durations.
     */
    override fun onRTCAvailable() {
        sendMessageForLog("RTC拉流可用")
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            mTimer.getCurrentTime() - mReplyRequestSentTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            mTimer.getCurrentTime() - mReplyResponseReceivedTime
        LiveCourseReporter.reportLiveInfo.feedbackRealStartTime = mTimer.getCurrentTime()
        mVideoPlayerStartTime = mTimer.getCurrentTime()

    }

    /**
     * The callback gives no separate code, so the report uses "999" and the exception code is
     * chosen by exact message text; two messages map to 531019, two to 531007 and any other to
     * 531009. It then ends like an incorrect RTC completion.
     */
    override fun onRTCError(msg: String, status: Int) {
        XLog.d(TAG, "onRTCError msg: $msg")
        sendMessageForLog("RTC拉流异常")
        //msg 错误码与错误信息混合
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 3
        //无法获取真实code, 默认给999, 靠msg来区分是哪一种
        LiveCourseReporter.reportLiveInfo.feedbackErrorCode = "999"
        LiveCourseReporter.reportLiveInfo.feedbackErrorMessage = msg

        val errorCode = when(msg) {
            "流过期", "拉流失败" -> 531019
            "loop接口超时", "拉流成功但首帧未到" -> 531007
            else -> 531009
        }
        mReporter.reportQuestionError(
            QuestionException(
                errorCode,
                "999", msg,
                mapOf(
                    "requestId" to mRequestId,
                    "status" to status.toString()
                )
            )
        )
        onRTCComplete(false)
    }

    /**
     * replyEndTime is stamped even in the background or when checkReply is false; in both cases
     * nothing else happens. A null body is handled as a failure. Otherwise backupReply goes to
     * SSE; finishType 3 plays the offline praise video, or RTC when offlineType is 0 or
     * aiDialogPraiseVideo is empty; anything else goes to RTC.
     */
    override fun onReplyComplete(body: QLiveInteractQuestionViewV3ReplyResponseBody?, checkReply: Boolean) {
        XLog.d(TAG, "onReplyComplete -> body=${Gson().toJson(body)}")
        LiveCourseReporter.reportLiveInfo.replyEndTime = mTimer.getCurrentTime()
        sendMessageForLog("reply接口调用完成")
        if (!hasFront) return
        if (checkReply) {
            if (body == null) {
                onReplyFailed("-1", "null data")
            } else {
                mCurrentReplyBody = body
                mReplyResponseReceivedTime = mTimer.getCurrentTime()
                // Holds whatever URL was set before this reply, such as a hit's feedback URL, or
                // empty.
                LiveCourseReporter.reportLiveInfo.preVideo = mReportVideoUrl
                LiveCourseReporter.reportLiveInfo.feedbackStartTime = mTimer.getCurrentTime()
                //开始播放视频
                if (body.backupReply) {
                    //启动SSE
                    startSSE(body.contextId)
                    //停止预加载视频
                    mLiveAction.stopPromptVideo()
                } else if (mCurrentReplyBody?.finishType == 3) {
                    if (mCurrentReplyBody?.offlineType == 0 || mData.aiDialogPraiseVideo.isEmpty()) {
                        //夸赞缺失兜底用户直播流
                        startRTC()
                    } else {
                        //播放离线视频回复
                        startPlay()
                        //停止预加载视频
                        mLiveAction.stopPromptVideo()
                    }
                } else {
                    //播放用户直播流回复
                    startRTC()
                }

            }
        }

    }

    /**
     * Ends the question directly without next(), reporting exception 531006 with the request id
     * and passing getStatModel(true) with first argument 0.
     */
    override fun onReplyFailed(code: String, msg: String) {
        sendMessageForLog("reply接口异常")
        if (!hasFront) return
        LiveCourseReporter.reportLiveInfo.replyEndTime = mTimer.getCurrentTime()
        XLog.d(TAG, "onReplyFailed")
        LiveCourseReporter.reportLiveInfo.replyCode = code
        LiveCourseReporter.reportLiveInfo.replyErrorMessage = msg
        mReporter.reportInteractEnd(false)
        mReporter.reportQuestionError(
            QuestionException(
                531006,
                code, msg,
                mapOf(
                    "requestId" to mRequestId
                )
            )
        )
        mRootView.finishQuestion(
            0,
            false,
            getStatModel(true)
        )
    }

    /**
     * Only records data; the flow goes on at onSSEPlayerEnd. Overwriting finishType here makes
     * next() use the SSE value, and the new context id is kept by the reply side for later
     * requests.
     */
    override fun onSSEComplete(mSSEData: QLiveInteractQuestionViewV3SSEData?) {
        XLog.d(TAG, "onSSEComplete")
        sendMessageForLog("SSE加载完成")
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 1
        if (mSSEData != null) {
            mCurrentReplyBody?.finishType = mSSEData.finishType
            //数据回来更新contextId给重试用
            mReply.setContextId(mSSEData.contextId)
        }

    }

    /**
     * Like a reply failure, it ends the question directly with exception 531013, substituting "0"
     * and "" for a null code or message.
     */
    override fun onSSEError(code: String?, message: String?) {
        XLog.d(TAG, "onSSEError")
        sendMessageForLog("SSE加载异常")
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 4
        LiveCourseReporter.reportLiveInfo.feedbackType = 2
        LiveCourseReporter.reportLiveInfo.feedbackErrorCode = code ?: "0"
        LiveCourseReporter.reportLiveInfo.feedbackErrorMessage = message ?: ""

        mReporter.reportQuestionError(
            QuestionException(
                531013,
                code ?: "0", message ?: "",
                mapOf(
                    "requestId" to mRequestId
                )
            )
        )
        mReporter.reportInteractEnd(false)
        mRootView.finishQuestion(
            0,
            false,
            getStatModel(true)
        )
    }

    /**
     * The end of backup playback counts as a correct interaction end; next() then reads the
     * finishType that onSSEComplete may have updated.
     */
    override fun onSSEPlayerEnd() {
        //兜底播放结束
        XLog.d(TAG, "onSSEPlayerEnd")
        sendMessageForLog("SSEPlayer 结束")
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 1
        LiveCourseReporter.reportLiveInfo.feedbackType = 2
        mReporter.reportInteractEnd(true)
        next()
    }

    override fun onSSEPlayerStart() {
        XLog.d(TAG, "onSSEPlayerStart")
        //兜底播放流播放
        LiveCourseReporter.reportLiveInfo.feedbackRealStartTime = mTimer.getCurrentTime()
        // Sets the start of feedback for this round.
        mVideoPlayerStartTime = mTimer.getCurrentTime()
        sendMessageForLog("SSEPlayer 开始")
    }


    /**
     * Frees every collaborator; the manager should not be used afterward.
     */
    override fun release() {
        mASR.release()
        mReply.release()
        mRTC.release()
        mPlayer.release()
        mSSE.release()
    }

    /**
     * Clears per-question counters so the next start() begins with parentId "" and round count 0.
     * mHitAnswer, hasFront and the timestamps are left as they are; mHitAnswer is set again on
     * each ASR completion.
     */
    override fun reset() {
        mRequestId = ""
        mInteractCount = 0
        mUserSpeakCount = 0
        mCurrentASRContent = ""
        mCurrentReplyBody = null
        mQuestionStartRealTime = 0L
        mRTC.reset()
        mReply.clearContextId()
    }

    /**
     * Entry point of the first round; later rounds start only from next() with finishType 0.
     */
    override fun start() {
        XLog.d(TAG, "start")
        sendMessageForLog("真人互动3.0开始")
        startRecognize()
    }

    /**
     * 真人3.0播放器回调完成
     */
    override fun onPlayerComplete() {
        XLog.d(TAG, "onPlayerComplete")
        sendMessageForLog("反馈视频播放完成")
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 1
        onPlayerComplete(true)
    }

    /**
     * The reason value is kept as feedbackErrorCode even on this successful end, and the duration
     * handling is shared with onRTCError.
     */
    override fun onRTCComplete(reason: Int) {
        XLog.d(TAG, "onRTCComplete")
        sendMessageForLog("RTC拉流完成+正确")
        LiveCourseReporter.reportLiveInfo.feedbackEndTime = mTimer.getCurrentTime()
        LiveCourseReporter.reportLiveInfo.feedbackEndType = 1
        LiveCourseReporter.reportLiveInfo.feedbackErrorCode = reason.toString()
        onRTCComplete(true)
    }
}

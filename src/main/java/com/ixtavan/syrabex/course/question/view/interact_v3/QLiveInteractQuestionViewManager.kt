/*
 * Runs one AI voice-dialogue question as a state machine. Each round listens through the ASR
 * component, sends the transcript to the reply component, then either streams a live AI answer
 * over RTC or plays an offline praise video. The reply's finishType then starts a new round or
 * finishes the question on the root view. Timing and count fields are shared across these
 * callbacks and written into the global LiveCourseReporter.reportLiveInfo. getRecord and
 * setQuestionRecord snapshot and restore progress, and onPause/onResume gate some incoming
 * callbacks.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3ReplyResponseBody
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInterQuestionViewV3Player
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3ASR
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3RTC
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Reply
import com.ixtavan.syrabex.course.ui.living.data.record.LiveInteractV3RecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.ReportLiveInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseReporter
import com.google.gson.Gson

class QLiveInteractQuestionViewManager(
    asr: IQLiveInteractQuestionViewV3ASR,
    reply: IQLiveInteractQuestionViewV3Reply,
    rtc: IQLiveInteractQuestionViewV3RTC,
    reporter: ILiveCourseReporter,
    private val mLiveAction: ILiveAction,
    player: IQLiveInterQuestionViewV3Player,
    private val mData: BaseRegulation.RLiveInteractV3,
    private val mRootView: QLiveInteractQuestionViewV3
) : IQLiveInteractQuestionViewV3Manager {

    private val TAG = "QLiveInteractQuestionViewV3Manager"

    /**
     * The id of the current listening round. readyToAudioDetector replaces it, and ASR results
     * carrying any other id are dropped.
     */
    private var mRequestId = ""
    private var mInteractCount = 0 // 和AI互动次数
    private var mUserSpeakCount = 0 // 互动中说话的次数
    private var mCurrentReplyBody: QLiveInteractQuestionViewV3ReplyResponseBody? = null // 当前服务器答复内容
    private var mReplyRequestSentTime = 0L // 服务器回答API请求发出的时间
    private var mReplyResponseReceivedTime = 0L // 服务器回答API返回的时间
    private var mAudioDetectorStartTime = 0L // 开始听的时间，用于计算收听时长
    private var mVideoPlayerStartTime = 0L // 开始播放视频时间，用于计算视频播放时长
    private var mCurrentASRContent = ""
    private var mReportVideoUrl = "" // 上报视频链接
    /**
     * Holds one of the companion constants; start() dispatches on it, and the record methods save
     * and restore its raw value.
     */
    private var mState = QUESTION_STATUS_READY_TO_AUDIO_DETECTOR

    private val mASR = asr
    private val mReply = reply
    private val mRTC = rtc
    private val mPlayer = player
    private val mReporter = reporter

    /**
     * Cleared by onPause; only the ASR and reply callbacks check it, not the RTC or player
     * callbacks.
     */
    private var hasFront = true

    /**
     * Registers this manager with each component as its callback target.
     */
    init {
        mASR.init(this)
        mReply.init(this)
        mRTC.init(this)
        mPlayer.init(this)
    }

    /**
     * Runs the step for mState; any value not listed does nothing.
     */
    override fun start() {
        when (mState) {
            QUESTION_STATUS_READY_TO_AUDIO_DETECTOR -> {
                readyToAudioDetector()
            }
            QUESTION_STATUS_READY_TO_PROMPT -> {
                readyToPrompt()
            }
            QUESTION_STATUS_READY_TO_NEXT -> {
                next()
            }

            QUESTION_STATUS_READY_TO_OFFLINE_PRAISE -> {
                readyToOfflinePraise()
            }
        }
    }

    /**
     * Every transition passes through here, so the new step runs at once, inside the callback that
     * caused it.
     */
    private fun changeToState(state: Int) {
        mState = state
        start()
    }

    private fun readyToAudioDetector() {
        // Creates a fresh report object for each round; parentId gets the previous round's id
        // before mRequestId is regenerated, so this order links rounds (empty on the first).
        LiveCourseReporter.reportLiveInfo = ReportLiveInfo()
        LiveCourseReporter.reportLiveInfo.parentId = mRequestId

        mRequestId = mReporter.generateRequestId()
        XLog.d(TAG, "start requestId: $mRequestId")
        LiveCourseReporter.reportLiveInfo.requsetId = mRequestId

        mAudioDetectorStartTime = System.currentTimeMillis()
        // -1 means no video frame has arrived yet; onRTCComplete relies on it to detect a stream
        // that never started.
        mVideoPlayerStartTime = -1
        mASR.startRecognize()
        mReporter.reportInteractStart()
    }

    private fun readyToPrompt() {
        mReportVideoUrl = ""
        LiveCourseReporter.reportLiveInfo.replyType = "实时反馈"
        LiveCourseReporter.reportLiveInfo.replyVideo = mReportVideoUrl

        // The stream reports back through onRTCAvailable, then onRTCComplete or onRTCError.
        mRTC.startAIStream(mCurrentASRContent)
    }

    private fun readyToOfflinePraise() {
        mReportVideoUrl = mData.originalAIDialogPraiseVideo
        // Playback time is measured from this call, since the player path has no first-frame
        // callback here.
        mVideoPlayerStartTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.replyType = "离线夸赞"
        LiveCourseReporter.reportLiveInfo.replyVideo = mReportVideoUrl
        mPlayer.startPlay(mCurrentASRContent)
    }

    override fun getRequestId(): String {
        return mRequestId
    }

    override fun onASRComplete(content: String, requestId: String) {
        if (!hasFront) return
        // Drops results from an earlier round whose id has since been replaced.
        if (requestId != mRequestId) return
        XLog.d(TAG, "onASRComplete -> content=" + content)
        mCurrentASRContent = content
        // An empty transcript counts as an interaction but not as speech, so mInteractCount is
        // never below mUserSpeakCount.
        if (mCurrentASRContent.isNotEmpty()) {
            mUserSpeakCount++
        }
        mInteractCount++
        LiveCourseReporter.reportLiveInfo.userSpeakCount = mInteractCount
        mReplyRequestSentTime = System.currentTimeMillis()
        mReply.startReply(mCurrentASRContent)
    }

    override fun onReplyComplete(body: QLiveInteractQuestionViewV3ReplyResponseBody) {
        XLog.d(TAG, "onReplyComplete -> body=" + Gson().toJson(body))
        if (!hasFront) return
        mCurrentReplyBody = body
        mReplyResponseReceivedTime = System.currentTimeMillis()
        LiveCourseReporter.reportLiveInfo.preVideo = mReportVideoUrl
        // Offline praise is chosen only for finishType 3 with a nonzero offlineType and a
        // non-empty praise video; every other reply goes to the live RTC prompt.
        val nextState = when {
            // 完美结束、非 0 离线类型且有夸赞视频时播放离线夸赞
            (mCurrentReplyBody?.finishType == 3
                    && mCurrentReplyBody?.offlineType != 0
                    && mData.aiDialogPraiseVideo.isNotEmpty()) -> {
                QUESTION_STATUS_READY_TO_OFFLINE_PRAISE
            }
            else -> {
                QUESTION_STATUS_READY_TO_PROMPT
            }
        }
        changeToState(nextState)
    }

    override fun onReplyFailed() {
        if (!hasFront) return
        XLog.d(TAG, "onReplyFailed")
        // With no reply, all time since listening started counts as listen time and no video time
        // is reported.
        LiveCourseReporter.reportLiveInfo.listenDuration =
            System.currentTimeMillis() - mAudioDetectorStartTime
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime = -1
        LiveCourseReporter.reportLiveInfo.feedbackType = 2
        mReporter.reportInteractEnd(false)
        mRootView.finishQuestion(0, false, getStatModel(true))
    }

    /**
     * Perfect end after one interaction gives followDegree 3 and mistakeCount 0; a non-perfect end
     * after three interactions with nothing spoken gives 1 and 3.
     */
    private fun getStatModel(perfectEnd: Boolean):QuestionStatModel {
        // 跟随度
        val followDegree = if (perfectEnd) {
            if (mInteractCount == 1) 3 else 2
        } else {
            if (mUserSpeakCount == 0) 1 else 2
        }
        // 易错问题
        val pickUpCount = mInteractCount - if (perfectEnd) 1 else 0

        // Sets the scores on the object taken from mData.initStatModel rather than on a new one.
        val statModel = mData.initStatModel
        statModel.calculateScore = followDegree
        statModel.mistakeCount = pickUpCount
        return statModel
    }

    override fun onRTCAvailable() {
        // Fires on first frame: records the time since the reply request and since the reply
        // response, and marks video start for onRTCComplete.
        LiveCourseReporter.reportLiveInfo.replyIntervalTime =
            System.currentTimeMillis() - mReplyRequestSentTime
        LiveCourseReporter.reportLiveInfo.pullTime =
            System.currentTimeMillis() - mReplyResponseReceivedTime
        LiveCourseReporter.reportLiveInfo.firstFrameReviceTime = System.currentTimeMillis()
        mVideoPlayerStartTime = System.currentTimeMillis()
    }

    private fun next() {
        // finishType 0 starts a new listening round and 1 through 4 finish the question; null or
        // any other value leaves the manager idle.
        val finishType = mCurrentReplyBody?.finishType
        when (finishType) {
            0 -> {
                changeToState(QUESTION_STATUS_READY_TO_AUDIO_DETECTOR)
            }
            4,
            1 -> {
                XLog.d(TAG, "toFinishQuestion 异常结束 1颗星")
                mRootView.finishQuestion(2, false, getStatModel(false))
            }
            2 -> {
                XLog.d(TAG, "toFinishQuestion 正确结束 2颗星")
                mRootView.finishQuestion(1, false, getStatModel(false))
            }
            3 -> {
                XLog.d(TAG, "toFinishQuestion 完美结束 3颗星")
                mRootView.finishQuestion(0, true, getStatModel(true))
            }
        }
    }

    private fun onRTCComplete(correct: Boolean) {
        var listenTime: Long
        var videoPlayTime: Long = -1L
        // Listening from 1000 ms, first frame at 4000 ms and end at 9000 ms give listen 3000 and
        // play 5000; with no frame, listen runs to now and play stays -1.
        if (mVideoPlayerStartTime != -1L) {
            listenTime = mVideoPlayerStartTime - mAudioDetectorStartTime
            videoPlayTime = System.currentTimeMillis() - mVideoPlayerStartTime
        } else {
            // 无法视频拉流
            listenTime = System.currentTimeMillis() - mAudioDetectorStartTime
        }
        LiveCourseReporter.reportLiveInfo.listenDuration = listenTime
        LiveCourseReporter.reportLiveInfo.replyVideoPlayTime = videoPlayTime
        LiveCourseReporter.reportLiveInfo.feedbackType = 2

        mReporter.reportInteractEnd(correct)

        changeToState(QUESTION_STATUS_READY_TO_NEXT)
    }

    override fun onRTCComplete() {
        XLog.d(TAG, "onRTCComplete")
        onRTCComplete(true)
    }

    override fun onRTCError(msg: String?) {
        XLog.d(TAG, "onRTCError msg: $msg")
        onRTCComplete(false)
    }

    private fun onPlayerComplete(correct: Boolean) {
        var replyTime: Long
        // On success all timings are measured against the start time set in readyToOfflinePraise;
        // on error every value except listen time is -1.
        if (correct) {
            replyTime = System.currentTimeMillis() - mVideoPlayerStartTime
            LiveCourseReporter.reportLiveInfo.replyVideoPlayTime = replyTime
            replyTime = mVideoPlayerStartTime - mAudioDetectorStartTime
            LiveCourseReporter.reportLiveInfo.listenDuration = replyTime
            LiveCourseReporter.reportLiveInfo.replyIntervalTime =
                mVideoPlayerStartTime - mReplyRequestSentTime
            replyTime = mVideoPlayerStartTime - mReplyResponseReceivedTime
            LiveCourseReporter.reportLiveInfo.pullTime = replyTime
        } else {
            LiveCourseReporter.reportLiveInfo.replyVideoPlayTime = -1L
            LiveCourseReporter.reportLiveInfo.listenDuration =
                System.currentTimeMillis() - mAudioDetectorStartTime
            LiveCourseReporter.reportLiveInfo.replyIntervalTime = -1L
            LiveCourseReporter.reportLiveInfo.pullTime = -1L
        }
        // Uses 1 here and 2 on the RTC path, so reports show which reply path ran.
        LiveCourseReporter.reportLiveInfo.feedbackType = 1
        mReporter.reportInteractEnd(correct)
        changeToState(QUESTION_STATUS_READY_TO_NEXT)
    }

    override fun onPlayerComplete() {
        XLog.d(TAG, "onPlayerComplete")
        onPlayerComplete(true)
    }

    override fun onPlayerError(errorType: LivePlayerErrorInfo) {
        XLog.d(TAG, "onPlayerError")
        onPlayerComplete(false)
    }

    /**
     * Releases each component only; this manager's own counters are left unchanged.
     */
    override fun release() {
        mASR.release()
        mReply.release()
        mRTC.release()
        mPlayer.release()
    }

    /**
     * Captures enough to resume later; with no reply yet, finishType defaults to 3, offlineType to
     * 1 and contextId to empty.
     */
    override fun getRecord(): LiveInteractV3RecordDto {
        val questionRecord = LiveInteractV3RecordDto()

        // 状态
        questionRecord.questionStatus = mState
        // 互动次数
        questionRecord.interactCount = mInteractCount
        // 说话次数
        questionRecord.userSpeakCount = mUserSpeakCount
        // 上一次答复内容
        questionRecord.userSpeakContent = mCurrentASRContent
        // 结束类型
        questionRecord.finishType =
            mCurrentReplyBody?.finishType ?: 3
        // 离线夸赞
        questionRecord.offlineType =
            mCurrentReplyBody?.offlineType ?: 1
        // 上一次context Id
        questionRecord.contextId =
            mCurrentReplyBody?.contextId ?: ""

        return questionRecord
    }

    /**
     * Restores fields without calling start(), so a later start() resumes at the saved step.
     */
    override fun setQuestionRecord(questionRecord: LiveInteractV3RecordDto) {
        // 状态
        mState = questionRecord.questionStatus
        // 互动次数
        mInteractCount = questionRecord.interactCount
        // 说话次数
        mUserSpeakCount = questionRecord.userSpeakCount
        // 上一次答复内容
        mCurrentASRContent = questionRecord.userSpeakContent
        // Rebuilds the reply body so next() sees the saved finishType and offlineType.
        val reply = QLiveInteractQuestionViewV3ReplyResponseBody()
        reply.contextId = questionRecord.contextId
        reply.offlineType = questionRecord.offlineType
        reply.finishType = questionRecord.finishType
        mCurrentReplyBody = reply

        // Passes the saved context id on to the reply component as well.
        mReply.setContextId(questionRecord.contextId)
    }

    /**
     * Returns to a first listening round; timestamps are kept and are overwritten by the next
     * round.
     */
    override fun reset() {
        mState = QUESTION_STATUS_READY_TO_AUDIO_DETECTOR
        mRequestId = ""
        mInteractCount = 0
        mUserSpeakCount = 0
        mCurrentASRContent = ""
        mCurrentReplyBody = null

        mRTC.reset()
        mReply.clearContextId()
    }

    override fun onPause() {
        hasFront = false
    }

    override fun onResume() {
        hasFront = true
    }

    companion object {
        /**
         * getRecord stores these raw values, so setQuestionRecord resumes correctly only while
         * they stay the same.
         */
        private const val QUESTION_STATUS_READY_TO_AUDIO_DETECTOR = 3
        private const val QUESTION_STATUS_READY_TO_PROMPT = 8
        private const val QUESTION_STATUS_READY_TO_NEXT = 10
        private const val QUESTION_STATUS_READY_TO_OFFLINE_PRAISE = 14
    }
}

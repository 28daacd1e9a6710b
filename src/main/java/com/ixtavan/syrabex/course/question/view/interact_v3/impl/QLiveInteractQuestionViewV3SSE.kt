/*
 * Connects one live interactive question's streamed spoken review to an audio player and to a
 * manager. startPlay sends the recognized speech text through the SSE client. Each partial chunk
 * goes to the byte player as non-final audio, and the final chunk is marked as the end and
 * reported to the manager as complete. Player start and end, and network errors, go to the manager
 * set by init; until init runs, those calls are skipped. The isResume gate drops incoming chunks
 * after pause or release, and the first partial chunk after startPlay also starts the backup
 * video.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.impl

import android.annotation.SuppressLint
import android.content.Context

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.interact_v3.data.QLiveInteractQuestionViewV3SSEData
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3SSE
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3SSEOkhttp
import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamCallback
import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamMonitorCallback
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.syrabex.framework.uikit.wordboard.IWordBoardListener

@SuppressLint("UnsafeOptInUsageError")
class QLiveInteractQuestionViewV3SSE(
    private val mContext: Context,
    private val mLiveAction: ILiveAction,
    private val mBoardListener: IWordBoardListener,
    private val mQuestionV3: Question,
    private val mSessionV3: Session,
    private val mData: BaseRegulation.RLiveInteractV3,
    private val mCourseInfoDto: CourseInfoDto?,
    private val mLiveInfoDto: LiveCourseInfoDto?,
    reporter: LiveCourseReporter?
) : IQLiveInteractQuestionViewV3SSE,
    AudioStreamCallback {
    private val TAG = "QLiveInteractQuestionViewV3SSE"
    private var mBytePlayer: QLiveInteractQuestionViewV3SSEBytePlayer
    private var mSSEOkhttp: IQLiveInteractQuestionViewV3SSEOkhttp
    private var mIManager: IQLiveInteractQuestionViewV3Manager? = null
    /**
     * Starts true, is cleared by pause and release and set again by resume; while false, every
     * incoming chunk is discarded.
     */
    private var isResume = true
    private var mSSEData: QLiveInteractQuestionViewV3SSEData? = null
    /**
     * Set by startPlay after the request is issued and cleared by each partial chunk, so the
     * backup video starts at most once per request.
     */
    private var isFirstReceive = false
    /**
     * Backup video URL captured by startPlay and reused when the first chunk arrives.
     */
    private var currentBackupUrl = ""
    override fun init(iManager: IQLiveInteractQuestionViewV3Manager) {
        this.mIManager = iManager
    }

    /**
     * Stops audio at once and closes the gate; resume only reopens the gate and does not restart
     * the paused player.
     */
    override fun onActivityPause() {
        isResume = false
        mBytePlayer.pause()
    }

    override fun onActivityResume() {
        isResume = true
    }

    override fun onPlaybackEnded(type: Int) {
        mIManager?.onSSEPlayerEnd()
    }

    override fun onPlaybackStarted(type: Int) {
        mIManager?.onSSEPlayerStart()
    }

    /**
     * Queued audio is paused before the manager hears of the error.
     */
    override fun onSSEOkhttpError(code: String?, message: String?) {
        mBytePlayer.pause()
        mIManager?.onSSEError(code, message)
    }

    override fun onSSEReviewReceived(sseMessage: String, audioData: ByteArray, data: QLiveInteractQuestionViewV3SSEData) {
        XLog.d(TAG, "onSSEReviewReceived")
        if (!isResume) {
            return
        }
        mSSEData = data
        // The final chunk is fed with isEnd true, so the player treats it as the end of the reply.
        mBytePlayer.inputByteData(audioData, true, 1)
        mIManager?.onSSEComplete(mSSEData)
    }

    override fun onSSEReviewReceiving(sseMessage: String, audioData: ByteArray, data: QLiveInteractQuestionViewV3SSEData) {
        XLog.d(TAG, "onSSEReviewReceived")
        if (!isResume) {
            return
        }
        // The first streamed chunk starts the backup video
        if (isFirstReceive) {
            mLiveAction.playOfflineAIVideo("", currentBackupUrl, true)
        }
        // Only partial chunks start the video, so a reply that arrives as a single final event
        // never starts it.
        isFirstReceive = false
        mSSEData = data
        mBytePlayer.inputByteData(audioData, false, 1)
    }

    override fun release() {
        isResume = false
        mBytePlayer.release()
    }

    override fun startPlay(mCurrentASRContent: String, requestId: String, contextId: String) {
        // A null live info or backup list falls back to an empty URL, which is still sent in the
        // request.
        val videoUrl = mLiveInfoDto?.backupVideoList_2 ?: ""
        currentBackupUrl = videoUrl
        mSSEOkhttp.start(mCurrentASRContent, videoUrl, contextId, requestId)
        isFirstReceive = true
    }

    /**
     * Runs after the constructor properties are set. It builds the SSE client with an empty
     * contextId and registers this object as its result target. It then creates the player, sends
     * monitor failures to the reporter and binds this object so onPlaybackStarted and
     * onPlaybackEnded fire.
     */
    init {
        mSSEOkhttp = QLiveInteractQuestionViewV3SSEOkhttp(
            mData,
            mCourseInfoDto,
            mSessionV3,
            "",
            mLiveAction
        )
        mSSEOkhttp.setIQVideoTalkQuestionRootManager(this)

        val bytePlayer = QLiveInteractQuestionViewV3SSEBytePlayer(mContext)
        // Each monitor failure is reported with its own fixed code plus this question's id and
        // type; with a null reporter it is dropped.
        bytePlayer.setMonitorListener(object : AudioStreamMonitorCallback {
            override fun onPlaybackError(type: Int, errorCode: String, message: String) {
                reporter?.monitorQuestionException(
                    531014,
                    errorCode,
                    message,
                    mQuestionV3.questionId,
                    mQuestionV3.qTypeId,
                    mapOf()
                )
            }

            override fun onPlaybackStartFailed(type: Int) {
                // A start failure carries error code "0" and a fixed timeout message.
                reporter?.monitorQuestionException(
                    531016,
                    "0", "start time out",
                    mQuestionV3.questionId,
                    mQuestionV3.qTypeId,
                    mapOf()
                )
            }

        })

        mBytePlayer = bytePlayer
        mBytePlayer.bindCallback(this)
    }
}

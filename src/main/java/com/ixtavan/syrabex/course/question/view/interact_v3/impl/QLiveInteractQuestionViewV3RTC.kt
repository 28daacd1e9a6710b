/*
 * Plays a prompt video for a live interaction question and passes the video stream's events on to
 * a manager. startAIStream stores the recognized text, asks mLiveAction to play the prompt video
 * under the manager's request id, and shows the text on the word board. Each stream callback is
 * forwarded to the manager set by init. Call init before startAIStream: otherwise the request id
 * falls back to an empty string and the callbacks reach no one. release and reset both just stop
 * the video.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.impl

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3RTC
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QLiveInteractQuestionViewV3RTC(
    private val mLiveAction: ILiveAction,
    private val mBoardListener: ILiveCourseRealStudentWordBoardListener,
    private val mQuestionV3: Question,
    private val mSessionV3: Session,
    private val mData: BaseRegulation.RLiveInteractV3,
) : IQLiveInteractQuestionViewV3RTC, IAIStreamPlayerPullListener {

    /**
     * Set by init and null until then, so every manager call is null-safe and is silently skipped
     * before init.
     */
    private var mIManager: IQLiveInteractQuestionViewV3Manager? = null

    private val TAG = "QLiveInteractQuestionViewV3RTC"

    /**
     * Keeps the last text passed to startAIStream, so onAIStreamAvailable can redraw the board
     * with it.
     */
    private var mCurrentASRContent = ""

    override fun init(iManager: IQLiveInteractQuestionViewV3Manager) {
        mIManager = iManager
    }

    override fun startAIStream(currentASRContent: String) {
        XLog.d(TAG, "startAIStream -> content = $currentASRContent")
        mCurrentASRContent = currentASRContent
        // Passing this registers the instance as the IAIStreamPlayerPullListener that receives the
        // onAIStream callbacks below.
        mLiveAction.playPromptVideo(mIManager?.getRequestId() ?: "", this)

        // The board update runs in a new MainScope so it happens on the main thread whatever
        // thread called in; the scope is neither kept nor cancelled.
        MainScope().launch {
            mBoardListener.update(
                6,
                2,
                0,
                currentASRContent,
                "",
                null
            )
        }
    }

    /**
     * Tells the manager first, then repeats the same board update as startAIStream using the
     * stored text.
     */
    override fun onAIStreamAvailable() {
        XLog.d(TAG, "onAIStreamAvailable")
        mIManager?.onRTCAvailable()
        MainScope().launch {
            mBoardListener.update(
                6,
                2,
                0,
                mCurrentASRContent,
                "",
                null
            )
        }
    }

    override fun onAIStreamComplete() {
        XLog.d(TAG, "onAIStreamComplete")
        mIManager?.onRTCComplete()
    }

    /**
     * Start errors and mid-stream errors both reach the manager through the same onRTCError call.
     */
    override fun onAIStreamStartError(msg: String) {
        XLog.d(TAG, "onAIStreamStartError -> msg=$msg")
        mIManager?.onRTCError(msg)
    }

    override fun onAIStreamError(msg: String) {
        XLog.d(TAG, "onAIStreamError -> msg=$msg")
        mIManager?.onRTCError(msg)
    }

    override fun release() {
        mLiveAction.stopPromptVideo()
    }

    override fun reset() {
        mLiveAction.stopPromptVideo()
    }
}

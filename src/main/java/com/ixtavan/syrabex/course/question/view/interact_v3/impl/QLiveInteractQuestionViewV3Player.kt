/*
 * Plays the AI praise video for an interactive question and reports the outcome to the manager.
 * startPlay registers this object as the live-action listener, starts aiDialogPraiseVideo and, on
 * the main scope, shows the last recognized text on the word board. Player completion and errors
 * are forwarded to the manager. Once release clears the manager reference, both callbacks do
 * nothing.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.impl

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInterQuestionViewV3Player
import com.ixtavan.syrabex.course.question.view.interact_v3.interfaces.IQLiveInteractQuestionViewV3Manager
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ILiveCourseRealStudentWordBoardListener
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QLiveInteractQuestionViewV3Player(
    private val mLiveAction: ILiveAction, private val mBoardListener: ILiveCourseRealStudentWordBoardListener,
    private val mQuestionV3: Question, private val mSessionV3: Session, private val mData: BaseRegulation.RLiveInteractV3
) : IQLiveInterQuestionViewV3Player, LiveCourseLiveActionListener {

    private val TAG = "QLiveInteractQuestionViewV3Player"

    private var mIManager: IQLiveInteractQuestionViewV3Manager? = null
    override fun init(iManager: IQLiveInteractQuestionViewV3Manager) {
        mIManager = iManager
    }

    override fun release() {
        mIManager = null
    }

    /**
     * The given text is only displayed; the video URL always comes from aiDialogPraiseVideo,
     * whatever was said.
     */
    override fun startPlay(mCurrentASRContent: String) {
        XLog.d(TAG, "startPlay -> url = ${mData.aiDialogPraiseVideo}")
        mLiveAction.setLiveActionListener(this)
        mLiveAction.playOfflineAIVideo("", mData.aiDialogPraiseVideo)
        MainScope().launch {
            mBoardListener.update(6, 2, 0, mCurrentASRContent, "", null)
        }
    }

    override fun onInteractPlayerError(url: String, errorType: LivePlayerErrorInfo) {
        XLog.d(TAG, "onInteractPlayerError -> url = $url,errorInfo=${Gson().toJson(errorType)}")
        // The error info goes to the manager unchanged, and the URL is only logged.
        mIManager?.onPlayerError(errorType)
    }


    override fun onInteractPlayerComplete(vid: String, url: String) {
        XLog.d(TAG, "onInteractPlayerComplete -> url = $url")
        // Completion ignores vid and url and only tells the manager that playback ended.
        mIManager?.onPlayerComplete()
    }

}

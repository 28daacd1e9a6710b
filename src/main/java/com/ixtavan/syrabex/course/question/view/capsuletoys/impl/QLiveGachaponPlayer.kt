/*
 * Plays the gachapon question's videos through the live action and sends each end or error to the
 * right party. Every start method that records a state in currentState fixes where the next
 * callback goes: guide, time-over and feedback go to the bound manager, and real-content videos go
 * to the separate IRealContentVideoListener. init must run to register as the live action listener
 * and to mark the player active. release unregisters it. Callbacks that arrive while paused are
 * dropped.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.impl

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponPlayer
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener

open class QLiveGachaponPlayer(
    private val liveAction: ILiveAction,
    private val questionV3: Question,
    private val sessionV3: Session,
    private val data: BaseRegulation.RLiveBaseGachapon
) : IQLiveGachaponPlayer, LiveCourseLiveActionListener {

    companion object {
        private const val INTERACT_STATE_GUIDE = 0
        private const val INTERACT_STATE_TIMEOVER = 1
        private const val INTERACT_STATE_FEEDBACK = 2
        /**
         * The only public state; its callbacks go to the real-content listener instead of the
         * manager.
         */
        const val INTERACT_STATE_REAL_CONTENT = 3
    }

    /**
     * Null until bindManager; calls to it are skipped until then.
     */
    private var manager: IQLiveGachaponManager? = null
    // Which video is playing; decides who is told when it ends
    protected var currentState = -1
    private var listener: IRealContentVideoListener? = null

    /**
     * Starts false, so no callback is handled before init or after a pause.
     */
    private var resumed = false


    override fun bindManager(manager: IQLiveGachaponManager) {
        this.manager = manager
    }

    fun init() {
        resumed = true
        liveAction.setLiveActionListener(this)
    }

    override fun onActivityResume() {
        resumed = true
    }

    override fun onActivityPause() {
        resumed = false
    }

    override fun startGuideVideo() {
        currentState = INTERACT_STATE_GUIDE
        // Only the follow rule carries a guide URL; for other rules the state still becomes GUIDE
        // but nothing plays.
        val url = if (data is BaseRegulation.RLiveGachaponFollow) {
            data.guideVideoOnlineUrl
        } else {
            null
        }
        url?.let {
            liveAction.playOfflineAIVideo("", it)
        }
    }

    override fun startReactionVideo() {
        // currentState is left as it was, so this video's end is routed by whatever state was set
        // before.
        liveAction.playReactionVideo(data.reactionVideoOnlineUrl)
    }

    override fun startTimeOverVideo() {
        currentState = INTERACT_STATE_TIMEOVER
        liveAction.playOfflineAIVideo("", data.noSelectVideoOnlineUrl)
    }

    override fun startFeedback(url: String) {
        currentState = INTERACT_STATE_FEEDBACK
        liveAction.playOfflineAIVideo("", url)
    }

    override fun startListenVideo(url: String, autoPlay: Boolean) {
        // Without autoPlay the video is only prepared, tagged with this question's id;
        // currentState is untouched here too.
        if (autoPlay) {
            liveAction.playListenVideo("", url)
        } else {
            liveAction.preparedListenVideo(
                "",
                url,
                -1L,
                "",
                questionV3.questionId
            )
        }
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        // A paused completion is lost; the state stays as it was for the next callback.
        if (!resumed) return
        super.onInteractPlayerComplete(vid, url)
        // The state is never reset, and the initial -1 matches no branch, so completions before
        // any start are ignored.
        when (currentState) {
            INTERACT_STATE_GUIDE -> {
                manager?.onGuideVideoEnd()
            }
            INTERACT_STATE_TIMEOVER -> {
                manager?.onTimeoutVideoEnd()
            }
            INTERACT_STATE_FEEDBACK -> {
                manager?.onFeedbackVideoEnd()
            }
            INTERACT_STATE_REAL_CONTENT -> {
                listener?.onInteractComplete(url)
            }
        }
    }

    override fun onInteractPlayerError(url: String, errorType: ErrorInfo) {
        if (!resumed) return
        super.onInteractPlayerError(url, errorType)
        when (currentState) {
            INTERACT_STATE_GUIDE -> {
                manager?.onGuideVideoError(url, errorType)
            }
            INTERACT_STATE_TIMEOVER -> {
                // A time-over error is treated as the video ending, so the manager moves on just
                // as on completion; feedback does the same.
                manager?.onTimeoutVideoEnd()
            }
            INTERACT_STATE_FEEDBACK -> {
                manager?.onFeedbackVideoEnd()
            }
            INTERACT_STATE_REAL_CONTENT -> {
                listener?.onInteractError(url, errorType)
            }
        }
    }

    fun setRealContentVideoListener(listener: IRealContentVideoListener?) {
        this.listener = listener
    }

    fun startRealContentInteract(url: String) {
        currentState = INTERACT_STATE_REAL_CONTENT
        liveAction.playOfflineAIVideo("", url)
    }

    override fun release() {
        // Manager and real-content listener stay set; only the live action registration is
        // removed.
        liveAction.setLiveActionListener(null)
    }

}

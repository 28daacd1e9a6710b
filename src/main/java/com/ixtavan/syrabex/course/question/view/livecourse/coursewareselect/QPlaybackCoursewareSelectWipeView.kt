/*
 * Gives the courseware-select wipe question the same playback wiring as the video variant.
 * Feedback playback, listening playback and cancellation are handed to an ILivePlaybackAction
 * during recorded-lesson playback. setILivePlaybackAction must be called before any play or cancel
 * call. Those calls use a plain cast, which needs liveAction to already be an ILivePlaybackAction.
 * Progress and player status are fixed at 0.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.coursewareselect

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QPlaybackCoursewareSelectWipeView : QCoursewareSelectWipeView, IPlayBackQuestion, LiveCoursePlaybackActionListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override var progress: Long
        get() = 0
        set(value) {}

    override var questionPlayerStatus: Int
        get() = 0
        set(value) {}

    /**
     * True once the parent's isFirstStart flag has been set.
     */
    override fun hasStarted(): Boolean {
        return isFirstStart.get()
    }

    override fun isEnd(): Boolean {
        return isFinished()
    }

    /**
     * Skipped when autoPlay is false; otherwise posted to the main dispatcher of lifecycleScope,
     * and dropped if that scope is null.
     */
    override fun playFeedbackVideo(url: String, autoPlay: Boolean) {
        if (autoPlay) {
            lifecycleScope?.launch(Dispatchers.Main) {
                val action = liveAction as ILivePlaybackAction
                action.playPlaybackInteract("", url, 0, "", questionV3.questionId)
            }
        }
    }

    /**
     * Runs straight away on the caller's thread and stops both video types at once.
     */
    override fun cancelInteract() {
        (liveAction as ILivePlaybackAction).stop(VideoType(4), VideoType(3))
    }

    /**
     * The transfer request carries the url and the question's id; the other fields stay empty or
     * 0.
     */
    override fun readyToListen(url: String) {
        lifecycleScope?.launch {
            val action = liveAction as ILivePlaybackAction
            action.playPlaybackTransfer("", url, 0, "", questionV3.questionId)
        }
    }

    override fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto) {

    }

    /**
     * Wires both directions: this view drives the action, and the action reports user video and
     * audio events back to this view as its listener.
     */
    override fun setILivePlaybackAction(iLivePlaybackAction: ILivePlaybackAction) {
        videoListener = iLivePlaybackAction.iQuestionVideoAction
        liveAction = iLivePlaybackAction
        iLivePlaybackAction.liveCoursePlaybackActionListener = this
    }

    override fun onUserVideoCompletion(url: String) {

    }

    override fun onUserVideoError(url: String, error: Int) {

    }

    override fun onUserAudioCompletion(url: String) {

    }

    override fun onUserAudioError(url: String, error: Int) {

    }

}

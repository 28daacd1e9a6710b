/*
 * Adapts the live open-ended choice question view for course playback. Once setILivePlaybackAction
 * has stored a playback action, cancelling the interaction stops two video types. Feedback and
 * listening audio are then sent to the playback interact and transfer calls, tagged with the
 * current question id. Progress and status hooks are empty or return fixed values.
 */
package com.ixtavan.syrabex.course.question.view.playback

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveOpenEndedChoiceQuestionView
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QPlaybackOpenEndedChoiceQuestionView : QLiveOpenEndedChoiceQuestionView, IPlayBackQuestion, LiveCoursePlaybackActionListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)



    override fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto) {
    }

    /**
     * Fixed at 0, and setProgress ignores its value, so progress is never tracked here.
     */
    override fun getProgress(): Long {
        return 0
    }

    override fun setProgress(progress: Long) {

    }

    override fun setQuestionPlayerStatus(status: Int) {
    }

    /**
     * Because cancelInteract and the play methods cast liveAction back to ILivePlaybackAction, this must
     * run before them.
     */
    override fun setILivePlaybackAction(iLivePlaybackAction: ILivePlaybackAction) {
        videoListener = iLivePlaybackAction.getIQuestionVideoAction()
        liveAction = iLivePlaybackAction
        iLivePlaybackAction.setLiveCoursePlaybackActionListener(this)
    }

    override fun getQuestionPlayerStatus(): Int {
        return 0
    }

    override fun isEnd(): Boolean {
        // Reports the inherited isFinished flag, whereas the H5 playback view reads hasFinished.
        return isFinished
    }

    override fun hasStarted(): Boolean {
        return isFirstStart.get()
    }

    override suspend fun resumeMainTeacher() {

    }

    override fun onUserVideoError(url: String, error: Int) {

    }

    override fun onUserAudioError(url: String, error: Int) {

    }

    override fun onUserVideoCompletion(url: String) {

    }

    override fun onUserAudioCompletion(url: String) {

    }

    /**
     * Stops VideoType(4) and VideoType(3) in one call; if liveAction was never set to an
     * ILivePlaybackAction, the cast throws.
     */
    override fun cancelInteract() {
        (liveAction as ILivePlaybackAction).stop(VideoType(4), VideoType(3))
    }

    /**
     * Launched on Dispatchers.Main in the lifecycle scope; when lifecycleScope is null, nothing is
     * played. The url is the second argument, and the other slots get empty strings and 0.
     */
    override fun playFeedbackVideo(url: String) {
        lifecycleScope?.launch(Dispatchers.Main) {
            (liveAction as ILivePlaybackAction).playPlaybackInteract("", url, 0, "", questionV3.questionId)
        }
    }

    /**
     * Same shape as playFeedbackVideo but calls playPlaybackTransfer, and launch names no
     * dispatcher, so the scope's own context is used.
     */
    override fun readyToListen(url: String) {
        lifecycleScope?.launch{
            (liveAction as ILivePlaybackAction).playPlaybackTransfer("", url, 0, "", questionV3.questionId)
        }
    }
}

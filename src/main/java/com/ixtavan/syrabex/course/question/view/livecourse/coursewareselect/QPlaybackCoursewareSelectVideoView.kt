/*
 * Adapts the courseware-select video question view to recorded-lesson playback. Feedback and
 * listening playback are handed to an ILivePlaybackAction instead of being played by the view.
 * setILivePlaybackAction has to run first: it stores the action as liveAction and takes its
 * iQuestionVideoAction as videoListener. Every later call casts liveAction back with a safe cast,
 * so before that setup those calls do nothing.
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

class QPlaybackCoursewareSelectVideoView : QCoursewareSelectVideoView, IPlayBackQuestion, LiveCoursePlaybackActionListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Position is not tracked here: reads always give 0 and writes are discarded, and
     * questionPlayerStatus below behaves the same.
     */
    override var progress: Long
        get() = 0
        set(value) {}

    override var questionPlayerStatus: Int
        get() = 0
        set(value) {}

    override fun hasStarted(): Boolean {
        return isFirstStart.get()
    }

    override fun isEnd(): Boolean {
        return isFinished()
    }

    /**
     * Nothing plays unless autoPlay is true, and nothing is posted at all if lifecycleScope is
     * null.
     */
    override fun playFeedbackVideo(url: String, autoPlay: Boolean) {
        if (autoPlay) {
            lifecycleScope?.launch(Dispatchers.Main) {
                val action = liveAction as? ILivePlaybackAction
                if (action != null) {
                    // Only the url and the current question's id carry data; the other arguments
                    // are empty strings and 0.
                    action.playPlaybackInteract("", url, 0, "", questionV3.questionId)
                }
            }
        }
    }

    override fun cancelInteract() {
        val action = liveAction as? ILivePlaybackAction
        if (action != null) {
            // Stops both video types in one call; with no ILivePlaybackAction attached, cancelling
            // does nothing.
            action.stop(VideoType(4), VideoType(3))
        }
    }

    override fun readyToListen(url: String) {
        // Unlike playFeedbackVideo, no dispatcher is named, so this runs in the scope's own
        // context.
        lifecycleScope?.launch {
            val action = liveAction as? ILivePlaybackAction
            if (action != null) {
                action.playPlaybackTransfer("", url, 0, "", questionV3.questionId)
            }
        }
    }

    override fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto) {

    }

    override fun setILivePlaybackAction(iLivePlaybackAction: ILivePlaybackAction) {
        videoListener = iLivePlaybackAction.iQuestionVideoAction
        liveAction = iLivePlaybackAction
        // Registering as listener is what sends the action's user video and audio callbacks back
        // to this view.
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

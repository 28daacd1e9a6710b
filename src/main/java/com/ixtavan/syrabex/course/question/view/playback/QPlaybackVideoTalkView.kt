/*
 * Adapts the video talk question root view for course playback. Apart from wiring a playback
 * action in and registering for its callbacks, the playback hooks here do nothing or return
 * constants. Start and finish state therefore come only from inherited flags.
 */
package com.ixtavan.syrabex.course.question.view.playback

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.view.videotalk.QVideoTalkQuestionRootView
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener

class QPlaybackVideoTalkView : QVideoTalkQuestionRootView, IPlayBackQuestion, LiveCoursePlaybackActionListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)



    override fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto) {
    }

    /**
     * Progress and player status are not tracked: both getters return 0 and both setters drop
     * their argument.
     */
    override fun getProgress(): Long {
        return 0
    }

    override fun setProgress(progress: Long) {

    }

    override fun setQuestionPlayerStatus(status: Int) {
    }

    /**
     * The video listener and live action are set before this view registers for playback
     * callbacks.
     */
    override fun setILivePlaybackAction(iLivePlaybackAction: ILivePlaybackAction) {
        videoListener = iLivePlaybackAction.getIQuestionVideoAction()
        liveAction = iLivePlaybackAction
        iLivePlaybackAction.setLiveCoursePlaybackActionListener(this)
    }

    override fun getQuestionPlayerStatus(): Int {
        return 0
    }

    /**
     * Reports the inherited isFinished flag, and hasStarted reads isFirstStart, so a host can
     * query state even though no playback progress is kept.
     */
    override fun isEnd(): Boolean {
        return isFinished
    }

    override fun hasStarted(): Boolean {
        return isFirstStart.get()
    }

    override suspend fun resumeMainTeacher() {

    }

    /**
     * These overrides have empty bodies and do not call super, so user media errors and
     * completions have no effect in this view.
     */
    override fun onUserVideoError(url: String, error: Int) {

    }

    override fun onUserAudioError(url: String, error: Int) {
    }

    override fun onUserVideoCompletion(url: String) {

    }

    override fun onUserAudioCompletion(url: String) {
    }
}

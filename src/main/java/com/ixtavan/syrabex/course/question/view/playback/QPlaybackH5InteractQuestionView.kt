/*
 * Adapts the live H5 interactive game question view for course playback. Most playback hooks are
 * empty or return fixed values. The real work is wiring a playback action in, after which this
 * view receives playback callbacks. It reports its start and finish state from inherited flags.
 */
package com.ixtavan.syrabex.course.question.view.playback

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveH5InteractGameMainQuestionView
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener

class QPlaybackH5InteractQuestionView : QLiveH5InteractGameMainQuestionView, IPlayBackQuestion, LiveCoursePlaybackActionListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)



    override fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto) {
    }

    /**
     * Always 0, as is getQuestionPlayerStatus; setProgress and setQuestionPlayerStatus keep
     * nothing, so no position or status can be restored through this view.
     */
    override fun getProgress(): Long {
        return 0
    }

    override fun setProgress(progress: Long) {

    }

    override fun setQuestionPlayerStatus(status: Int) {

    }

    /**
     * Order matters: the video listener and live action are set before this view registers for
     * playback callbacks.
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
     * Reads the inherited hasFinished flag, so the end state comes from the base game view, not
     * from playback progress.
     */
    override fun isEnd(): Boolean {
        return hasFinished
    }

    /**
     * Reads the inherited isFirstStart flag without changing it.
     */
    override fun hasStarted(): Boolean {
        return isFirstStart.get()
    }

    override suspend fun resumeMainTeacher() {
    }

    /**
     * These media error and completion overrides have empty bodies and do not call super, so the
     * callbacks have no effect here.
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

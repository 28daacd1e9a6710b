/*
 * Playback form of the roll-call question: it drives the recorded player for VideoType(2) instead
 * of reacting to live events. Seek and player-status requests that arrive before the question has
 * started (isFirstStart is false) are queued as runnables, and doWhenStartQuestion replays them in
 * order. Once the question has started, the same requests run right away. setILivePlaybackAction
 * must run before the progress and status methods, because they cast liveAction to
 * ILivePlaybackAction. After readyToMainTeacher marks the question finished, getProgress stops
 * following the player and returns the last position it saw.
 */
package com.ixtavan.syrabex.course.question.view.callroll

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener
import com.google.gson.Gson

/**
 * 学生点名
 */
class QLiveRollcallPlaybackQuestionView : QLiveRollCallQuestionView, IPlayBackQuestion, LiveCoursePlaybackActionListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The last player position read while the question was unfinished; it stays frozen once
     * isFinished is set.
     */
    private var currentProgress: Long = 0L
    /**
     * Holds deferred seek and status actions, which are replayed in the order they were added.
     */
    private val needToDoRunnableList: MutableList<Runnable> = mutableListOf()

    /**
     * Marks the question finished before stopping the type-2 player, so progress queries from then
     * on return the saved position.
     */
    override fun readyToMainTeacher(record: LiveCourseLiveRecordDto?) {
        isFinished = true
        (liveAction as ILivePlaybackAction).stop(VideoType(2))
        qListener?.showMagicStoneLottie()
    }

    /**
     * Only logs the records as JSON; nothing from them is stored.
     */
    override fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto) {
        XLog.d("QLiveRollCallQuestionView", "setData -> records = ${Gson().toJson(records)}")
    }

    /**
     * Registering this view as the listener sends the playback media callbacks to the onUser
     * methods below.
     */
    override fun setILivePlaybackAction(iLivePlaybackAction: ILivePlaybackAction) {
        this.videoListener = iLivePlaybackAction.getIQuestionVideoAction()
        this.liveAction = iLivePlaybackAction
        iLivePlaybackAction.setLiveCoursePlaybackActionListener(this)
    }

    /**
     * 获取当前进度
     */
    override fun getProgress(): Long {
        // The player is queried on every call. For example, if the question finished at 12000 and
        // the player now reports 15000, the method still returns 12000.
        val progress = (liveAction as ILivePlaybackAction).getProgress(VideoType(2))
        XLog.d("QLiveRollCallQuestionView", "getProgress -> progress = $progress currentProgress:$currentProgress isFinished:$isFinished")
        if (isFinished) {
            return currentProgress
        } else {
            currentProgress = progress
            return progress
        }
    }

    /**
     * 设置当前进度
     */
    override fun setProgress(progress: Long) {
        (liveAction as ILivePlaybackAction).seekToPosition(arrayOf(VideoType(2)), progress)
        XLog.d("QPlayBackQuestionView", "setProgress -> ")
        // A seek is sent at once. After start, SeekRunnable sends the same seek again right away;
        // before start, it is queued to be repeated when the question starts.
        if (isFirstStart.get()) {
            SeekRunnable(progress).run()
        } else {
            needToDoRunnableList.add(SeekRunnable(progress))
        }
    }

    /**
     * 获取播放器状态
     */
    override fun getQuestionPlayerStatus(): Int {
        return (liveAction as ILivePlaybackAction).getPlayerStatus()
    }

    /**
     * 设置播放器状态
     */
    override fun setQuestionPlayerStatus(status: Int) {
        XLog.d("QLiveRollCallQuestionView", "setQuestionPlayerStatus $status")
        // Before start, the status change is queued, so pausing or resuming waits until the
        // question view begins.
        if (isFirstStart.get()) {
            SetQuestionPlayerStatusRunnable(status).run()
        } else {
            needToDoRunnableList.add(SetQuestionPlayerStatusRunnable(status))

        }
    }

    /**
     * 当前题目是否已经结束
     */
    override fun isEnd(): Boolean {
        return isFinished
    }

    /**
     * 是否已经Start了
     */
    override fun hasStarted(): Boolean {
        return isFirstStart.get()
    }

    /**
     * 执行开始前暂存的操作
     */
    override fun doWhenStartQuestion() {
        // The parent start logic runs first, then the queued actions run oldest first, so a later
        // queued seek overrides an earlier one.
        super.doWhenStartQuestion()
        if (needToDoRunnableList.isNotEmpty()) {
            for (r in needToDoRunnableList) {
                XLog.d("QLiveRollCallQuestionView", "needToDoRunnableList Item : ${r.javaClass.simpleName}")
                r.run()
            }
        }
    }

    /**
     * 当前是否为回放
     */
    override val isPlayBack: Boolean
        get() = true

    /**
     * These user media completion and error callbacks do nothing in playback.
     */
    override fun onUserVideoCompletion(url: String) {

    }

    override fun onUserVideoError(url: String, error: Int) {

    }

    override fun onUserAudioCompletion(url: String) {

    }

    override fun onUserAudioError(url: String, error: Int) {

    }

    /**
     * Captures the target position at the time of the request, so a deferred seek uses the value
     * asked for back then.
     */
    private inner class SeekRunnable(val progress: Long) : Runnable {
        override fun run() {
            (liveAction as ILivePlaybackAction).seekToPosition(arrayOf(VideoType(2)), progress)
        }

    }

    private inner class SetQuestionPlayerStatusRunnable(val status: Int) : Runnable {
        override fun run() {
            // Status 1 resumes playback, status 2 may pause it, and any other value is ignored.
            when (status) {
                1 -> {
                    (liveAction as ILivePlaybackAction).resume()
                }
                2 -> {
                    val livePlayerList = (liveAction as ILivePlaybackAction).getLivePlayerList()
                    livePlayerList.forEach {
                        // pause() is called once for each entry equal to 2; null entries and other
                        // values are only logged.
                        if (it != null && it == 2) {
                            (liveAction as ILivePlaybackAction).pause()
                        } else {
                            XLog.d("QLiveRollCallQuestionView", "当前播放器不是题目中的播放器，不需要暂停")
                        }
                    }
                }
                else -> {

                }
            }
        }

    }
}

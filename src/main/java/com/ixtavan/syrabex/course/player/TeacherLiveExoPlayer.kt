/*
 * Main-teacher player that turns the base player's callbacks into numeric state codes for two
 * optional status listeners. It reports each lifecycle step as an analytics event tagged with the
 * course name and current URL. It also marks the teacher slot, index 0, in the manager's shared
 * ready flags. Autoplay is kept in a local flag rather than passed to the base player, and
 * onPrepared reads that flag to decide whether to ask the manager to show the teacher video.
 * Listeners are plain fields set by the bind methods, and any listener left unset is skipped.
 */
package com.ixtavan.syrabex.course.player

import androidx.media3.common.PlaybackException

import com.aliyun.player.IPlayer
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.manager.LiveCoursePlayerLagManager
import com.ixtavan.report.VolcReportConstants

class TeacherLiveExoPlayer() : LiveExoPlayer() {
    // 主讲老师 Player 播放器 LivePlayerManager 管理类
    var mLivePlayerManager: LivePlayerManager? = null

    // 主讲老师 Player 卡顿监听
    private var teacherLagListener: IPlayer.OnLoadingStatusListener? = null
    // 主讲老师 Player 播放器状态监听
    private var mMainPlayerStatusListener: IPlayer.OnStateChangedListener? = null
    // 主讲老师 Player 播放器状态加载监听
    private var mMainPlayerLoadStatusListener: IPlayer.OnStateChangedListener? = null
    // 主讲老师 Player 播放器渲染监听
    private var mMainPlayerRenderingStartListener: IPlayer.OnRenderingStartListener? = null

    // Prepare 完成以后是否自动播放，true 表示自动播放，false 表示不自动播放
    private var autoPlayWhenAllReady = false

    fun bindLagListener(mLiveCoursePlayerLagListener: LiveCoursePlayerLagManager) {
        // The listener is read from the manager once, at bind time.
        this.teacherLagListener = mLiveCoursePlayerLagListener.teacherPlayerLagListener
    }

    fun bindMainPlayerStatusListener(listener: IPlayer.OnStateChangedListener){
        this.mMainPlayerStatusListener = listener
    }

    fun bindMainPlayerLoadStatusListener(listener: IPlayer.OnStateChangedListener){
        this.mMainPlayerLoadStatusListener = listener
    }

    fun bindMainPlayerRenderStartListener(listener: IPlayer.OnRenderingStartListener){
        this.mMainPlayerRenderingStartListener = listener
    }

    override fun onBuffing() {
        // While mIsFirstBuffer is set, buffering only clears the flag. After that, each buffering
        // opens a lag period, which onPrepared closes with onLoadingEnd.
        if (mIsFirstBuffer) {
            mIsFirstBuffer = false
        } else {
            teacherLagListener?.onLoadingBegin()
        }
    }

    override fun onIdle() {
        // 0: idle
        mMainPlayerStatusListener?.onStateChanged(0)
        // Each transition sends the same code to both listeners, the main status listener first.
        mMainPlayerLoadStatusListener?.onStateChanged(0)
    }

    override fun onComplete() {
        // 6: completion
        mMainPlayerStatusListener?.onStateChanged(6)
        mMainPlayerLoadStatusListener?.onStateChanged(6)

        // Every report in this class carries the same course, video and player fields; only the
        // event name changes, plus a condition on errors.
        VolcReportConstants.onEvent("yd_player_complete")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("video", mCurrentUrl)
            .addParam("player", "主讲")
            .report()
    }

    override fun onPrepared() {
        XLog.d(TAG, "onPrepared -> autoPlayWhenAllReady = $autoPlayWhenAllReady")

        // 这个时候是 prepared (2)
        mMainPlayerStatusListener?.onStateChanged(2)
        mMainPlayerLoadStatusListener?.onStateChanged(2)

        // 设置当前老师的持续时间
        LivePlayerManager.TEACHER_VIDEO_DURING = getDuration()

        // 设置老师准备就绪
        mLivePlayerManager?.isTeacherAndCourseWareAllReady?.run {
            set(0, 1)
        }

        // setPlayWhenReady only stores the flag, so this is where a prepared player with autoplay
        // on is handed to the manager. With autoplay off, preparation ends without a switch.
        if (getPlayWhenReady()) {
            mLivePlayerManager?.changeToTeacherVideo()
        }

        // This closes any lag period that onBuffing opened.
        teacherLagListener?.onLoadingEnd()

        VolcReportConstants.onEvent("yd_player_prepared")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("video", mCurrentUrl)
            .addParam("player", "主讲")
            .report()
    }

    /**
     * 设置播放器 play 的能力
     * @param playWhenReady play 能力,true,表示有 play 的能力，false 表示没有
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        XLog.d(TAG, "setPlayWhenReady -> playWhenReady = $playWhenReady")
        // super is not called, so this changes only the local flag that getPlayWhenReady and
        // onPrepared read.
        autoPlayWhenAllReady = playWhenReady
    }

    /**
     * 获取播放器 play 的能力
     */
    override fun getPlayWhenReady(): Boolean {
        XLog.d(TAG, "getPlayWhenReady -> playWhenReady = $autoPlayWhenAllReady")
        return autoPlayWhenAllReady
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        // This sets the same slot as onPrepared, so either callback on its own marks the teacher
        // ready.
        mLivePlayerManager?.isTeacherAndCourseWareAllReady?.run {
            set(0, 1)
        }
        mMainPlayerRenderingStartListener?.onRenderingStart()

        VolcReportConstants.onEvent("yd_player_render_first")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("video", mCurrentUrl)
            .addParam("player", "主讲")
            .report()
    }

    override fun pause() {
        super.pause()
        // Clearing the flag means a later onPrepared will not switch to the teacher video until
        // setPlayWhenReady(true) is called. play does not set the flag back.
        setPlayWhenReady(false)
        // The full call stack is logged to show which caller paused the player.
        XLog.d(TAG, "pause -> ${Throwable().stackTraceToString()}")

        VolcReportConstants.onEvent("yd_player_pause")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("video", mCurrentUrl)
            .addParam("player", "主讲")
            .report()
    }

    override fun play() {
        super.play()

        VolcReportConstants.onEvent("yd_player_start")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("video", mCurrentUrl)
            .addParam("player", "主讲")
            .report()
    }

    override fun prepare() {
        super.prepare()

        VolcReportConstants.onEvent("yd_player_prepare")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("video", mCurrentUrl)
            .addParam("player", "主讲")
            .report()
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        // The playback error code goes into the condition field. State code 7 is sent only after
        // the report.
        VolcReportConstants.onEvent("yd_player_error")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("condition", error.errorCode.toString())
            .addParam("video", mCurrentUrl)
            .addParam("player", "主讲")
            .report()

        // 7: error
        mMainPlayerStatusListener?.onStateChanged(7)
        mMainPlayerLoadStatusListener?.onStateChanged(7)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        XLog.d(TAG, "onPlayWhenReadyChanged -> playWhenReady:$playWhenReady,reason:$reason")

        // This maps the base player's own play-when-ready change, not the local autoplay flag, to
        // code 3 or 4. The reason is only logged.
        if (playWhenReady) {
            // 3: started
            mMainPlayerStatusListener?.onStateChanged(3)
            mMainPlayerLoadStatusListener?.onStateChanged(3)
        } else {
            // 4: paused
            mMainPlayerStatusListener?.onStateChanged(4)
            mMainPlayerLoadStatusListener?.onStateChanged(4)
        }
    }
}

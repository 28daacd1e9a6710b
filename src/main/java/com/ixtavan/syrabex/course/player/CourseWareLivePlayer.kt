/*
 * Live player for courseware that never lets the Aliyun player autoplay. Instead it stores the
 * requested flag in mAutoChange and acts on it in onPrepared, where it marks its slot in the
 * manager's readiness array and may switch to teacher video. Playback errors are reported as a
 * "yd_player_error" event carrying the course, code and message, URL and player label. Watchdog
 * hooks and changeToVideo are emptied.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context
import android.graphics.Color

import com.aliyun.player.bean.ErrorInfo
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.VolcReportConstants

class CourseWareLivePlayer : LiveAliPlayer() {

    var mLivePlayerManager : LivePlayerManager ?= null

    override fun initPlayer(context: Context?) {
        super.initPlayer(context)
        mAliPlayer?.setVideoBackgroundColor(Color.parseColor("#FF232A3F"))
        // Turns off autoplay on the underlying player, so preparing never starts playback by
        // itself.
        mAliPlayer?.setAutoPlay(false)
    }

    /**
     * Runs the parent first, then passes autoChange through the override below, so the flag is
     * recorded in mAutoChange rather than enabling real autoplay.
     */
    override fun setVideoResource(vid: String, url: String, autoChange: Boolean, seekTime: Long) {
        super.setVideoResource(vid, url, autoChange, seekTime)
        setAutoPlay(autoChange)
    }

    override fun onError(errorInfo: ErrorInfo) {
        super.onError(errorInfo)
        VolcReportConstants.onEvent("yd_player_error")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("condition", "${errorInfo.code} ${errorInfo.msg}")
            .addParam("video", mUrl)
            .addParam("player", "课件")
            .report()

    }
    /**
     * Always passes false to the parent and keeps the requested value only in mAutoChange. The
     * second log prints the old value before it is overwritten. For example, setAutoPlay(true)
     * still disables autoplay, but it sets mAutoChange to true so onPrepared calls
     * changeToTeacherVideo.
     */
    override fun setAutoPlay(autoPlay: Boolean) {
        XLog.d(TAG, "setAutoPlay -> autoPlay=$autoPlay")
        XLog.d(TAG, "setAutoPlay -> mAutoPlay=$mAutoChange")
        super.setAutoPlay(false)
        this.mAutoChange = autoPlay
    }

    override fun onPrepared() {
        super.onPrepared()
        // Slot 1 of isTeacherAndCourseWareAllReady is set to 1 both here and on first render,
        // whichever comes first. With no manager, nothing is marked.
        mLivePlayerManager?.isTeacherAndCourseWareAllReady?.let {
            it[1] = 1
        }
        XLog.d(TAG, "onPrepared -> mAutoPlay=$mAutoChange")
        if (mAutoChange) {
            (mLivePlayerManager)?.changeToTeacherVideo()
        }
    }
    override fun onRenderingStart() {
        super.onRenderingStart()
        mLivePlayerManager?.isTeacherAndCourseWareAllReady?.let {
            it[1] = 1
        }
    }

    /**
     * Empty overrides, so these watchdog hooks send nothing and changeToVideo does nothing for
     * this player.
     */
    override fun sendPrepareWatchDog() {
    }

    override fun sendStartWatchDog() {
    }

    override fun sendPlayingWatchDog() {
    }

    override fun changeToVideo() {
    }
}

package com.ixtavan.syrabex.course.manager

import com.aliyun.player.alivcplayerexpand.util.TimeFormater
import android.view.View
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager

internal fun LivePlaybackPlayerManager.showTeacherVideoTime(timerCheckAndSyncManager: ITimerCheckAndSyncManager) {
    // Does nothing when the view holder or the time view is null.
    mViewHolder?.teacherVideoTimeView?.let {
        it.visibility = View.VISIBLE
        it.text = buildTimeDisplayText(timerCheckAndSyncManager)
    }
}

/** The overlay's text, as the live player manager writes it: courseware and teacher positions and the teacher's length. */
private fun LivePlaybackPlayerManager.buildTimeDisplayText(timerCheckAndSyncManager: ITimerCheckAndSyncManager): String =
    "课件：${TimeFormater.formatMs(getMainCourseWareVideoPosition())} === 主讲：${TimeFormater.formatMs(getMainVideoPosition())} : ${TimeFormater.formatMs(getMainVideoDuration())}"

/*
 * Reports leaving the live room as a UV event whose JSON holds the current time and remaining
 * seconds, then resets the shared teacher video duration.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.report.LogRepo

import org.json.JSONObject

internal suspend fun LiveCourseManager.reportExitLiveRoom() {
    JSONObject().apply {
        put("time", "${System.currentTimeMillis() / 1000L}")
        // Remaining time uses the courseware position: for example, a duration of 600000 ms and a
        // position of 150000 ms give "450".
        put("overtime", "${(LivePlayerManager.TEACHER_VIDEO_DURING - mLivePlayerManager.getMainCourseWareVideoPosition()) / 1000L}") // 剩余秒数
    }.toString().let {
        LogRepo.getInstance().reportUV("reading_exit_live_broadcast_room", "live-room-ex", it)
    }
    // This resets a value held on the class, not on the instance, so any later reading sees 0.
    LivePlayerManager.TEACHER_VIDEO_DURING = 0L
}

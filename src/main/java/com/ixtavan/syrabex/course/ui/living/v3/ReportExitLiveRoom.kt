/*
 * Sends an exit-live-room analytics event. The event holds the current time and the remaining
 * teacher video time, both in seconds, and the shared duration is then cleared.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.report.LogRepo
import org.json.JSONObject

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun LiveCourseManagerV3.reportExitLiveRoom() {
    val json = JSONObject()
    // Epoch seconds, sent as a string.
    json.put("time", (System.currentTimeMillis() / 1000).toString())

    // Remaining seconds, for example (600000 - 450000) / 1000 = "150".
    json.put(
        "overtime",
        ((LivePlayerManager.TEACHER_VIDEO_DURING - mLivePlayerManager.getMainCourseWareVideoPosition()) / 1000).toString()
    )

    LogRepo.getInstance().reportUV(
        "reading_exit_live_broadcast_room", "live-room-ex",
        json.toString()
    )
    // The shared static duration is reset after the report, so a later exit reports from zero.
    LivePlayerManager.TEACHER_VIDEO_DURING = 0L
}

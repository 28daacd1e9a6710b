/*
 * Reports leaving the live room with the current time and the remaining video time, then clears
 * the shared duration so a later exit does not reuse it.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.report.LogRepo
import org.json.JSONObject

internal suspend fun LiveCourseManagerV3.reportExitLiveRoom() {
    val json = JSONObject()
    json.put("time", (System.currentTimeMillis() / 1000).toString())
    // For example, a duration of 600000 ms and a position of 450000 ms gives "150".
    json.put("overtime", ((LivePlayerManager.TEACHER_VIDEO_DURING - mLivePlayerManager.getMainCourseWareVideoPosition()) / 1000).toString())
    run {
        LogRepo.getInstance().reportUV("reading_exit_live_broadcast_room", "live-room-ex", json.toString())
    }
    LivePlayerManager.TEACHER_VIDEO_DURING = 0L
}

/*
 * Reports an exit UV event through LogRepo with the current epoch second and the remaining
 * main-video time, then zeros the shared duration.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.report.LogRepo

import org.json.JSONObject

internal suspend fun LiveCourseManager.reportExitUv() {
    val jsonObject = JSONObject()
    jsonObject.put("time", (System.currentTimeMillis() / 1000).toString())
    // Example: duration 600000 and position 150000 give overtime "450".
    jsonObject.put("overtime", ((LivePlayerManager.TEACHER_VIDEO_DURING - mLivePlayerManager.getMainCourseWareVideoPosition()) / 1000).toString())
    LogRepo.getInstance().reportUV("reading_exit_live_broadcast_room", "live-room-ex", "$jsonObject")
    LivePlayerManager.TEACHER_VIDEO_DURING = 0
}

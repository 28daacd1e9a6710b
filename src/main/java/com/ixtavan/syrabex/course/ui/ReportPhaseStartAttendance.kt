/*
 * Sends a reading_attend_course UV report whose JSON payload holds the current time in whole
 * seconds, as a string.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.LogRepo
import org.json.JSONObject

suspend fun reportPhaseStartAttendance() {
    LogRepo.getInstance().reportUV(
        "reading_attend_course",
        "course-at",
        JSONObject().apply {
            put("time", (System.currentTimeMillis() / 1000).toString())
        }.toString()
    )
}

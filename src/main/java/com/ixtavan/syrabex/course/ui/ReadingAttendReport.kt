/*
 * Reports a reading-courseware attendance UV event through LogRepo.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.LogRepo

import org.json.JSONObject

/**
 * @description:上报读课件中出席
 */
suspend fun reportReadingAttend() {
    val jsonObject = JSONObject()
    // Integer division keeps whole seconds as a string, so 5999 ms becomes "5".
    jsonObject.put("time", (System.currentTimeMillis() / 1000).toString())
    LogRepo.getInstance().reportUV("reading_attend_course", "course-at", jsonObject.toString())
}

/*
 * Sends a UV report of attending an AI course, with the course name and course table id as a JSON
 * string payload.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.report.LogRepo
import org.json.JSONObject

suspend fun CourseActivity.reportAiCourseAttend() {
    val params = JSONObject().apply {
        put("course", courseNameForReport)
        put("schedule", courseInfoDto.courseTableId.toString())
    }

    LogRepo.getInstance().reportUV("reading_attend_ai_course", "ai-course-at", params.toString())
}

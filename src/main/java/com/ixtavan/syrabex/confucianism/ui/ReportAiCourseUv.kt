/*
 * Builds a JSON extra holding the course name and schedule table id, and reports it as a UV event
 * through LogRepo.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.report.LogRepo
import org.json.JSONObject

/**
 * 上报 ai 课程的 uv
 */
suspend fun CourseActivity.reportAiCourseUv() {
    val extra = JSONObject()
    extra.put("course", courseNameForReport)
    // The table id is turned into a string through a template.
    extra.put("schedule", "${courseInfoDto.courseTableId}")
    LogRepo.getInstance().reportUV("reading_attend_ai_course", "ai-course-at", extra.toString())
}

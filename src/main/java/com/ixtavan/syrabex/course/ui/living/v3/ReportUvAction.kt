/*
 * Marks course entry as reported, sends a UV log with time, course name and course table id, then
 * calls reportAttendance.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.LogRepo
import org.json.JSONObject

internal suspend fun LiveCourseManagerV3.reportUvAction() {
    // Set before sending, so it stays true even if reporting throws.
    hasReportComeInCourse = true
    JSONObject().apply {
        // Whole seconds as a string, e.g. 1234567 ms gives "1234".
        put("time", "${System.currentTimeMillis() / 1000}")
        put("course", LiveCourseActivity.courseNameForReport)
        put(
            "schedule",
            mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
        )
    }.let {
        LogRepo.getInstance().reportUV(
            "reading_attend_live_class",
            "live-class-at",
            it.toString()
        )
    }
    reportAttendance()
}

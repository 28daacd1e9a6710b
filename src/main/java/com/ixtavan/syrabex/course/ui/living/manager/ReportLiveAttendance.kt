/*
 * Marks the course entry as reported, then sends a UV log with the time in seconds, the course
 * name and the schedule id, and ends with reportAttendance.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.LogRepo
import org.json.JSONObject

suspend fun LiveCourseManager.reportLiveAttendance() {
    // The flag is set before any reporting, so it stays true even if a later step throws.
    hasReportComeInCourse = true
    val reportInfo = JSONObject()
    reportInfo.put("time", "" + System.currentTimeMillis() / 1000)
    reportInfo.put("course", LiveCourseActivity.courseNameForReport)
    reportInfo.put("schedule", mILiveCourse.getDataWrapper().courseInfoDto.courseTableId)
    LogRepo.getInstance().reportUV("reading_attend_live_class", "live-class-at", reportInfo.toString())
    reportAttendance()
}

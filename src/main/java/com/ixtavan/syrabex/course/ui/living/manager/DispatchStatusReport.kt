/*
 * Builds a JSON payload with the time, course name and schedule id, sends it through
 * LogRepo.reportUV, then calls reportAttendance.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.LogRepo
import org.json.JSONObject

//发送上报信息; 第一次进入课堂，上报进课；并上报出勤
internal suspend fun LiveCourseManager.reportDispatchStatus() {
    // The flag is set before either report is sent.
    hasReportComeInCourse = true
    val json: JSONObject = JSONObject()
    // Integer division drops the milliseconds, so 1,234,567 ms becomes "1234".
    json.put("time", (System.currentTimeMillis()/1000).toString()) //注意时间的单位！！！ 不是毫秒，而是秒
    json.put("course", LiveCourseActivity.courseNameForReport)
    json.put("schedule", mILiveCourse.getDataWrapper().courseInfoDto.courseTableId)
    LogRepo.getInstance().reportUV(
        "reading_attend_live_class",
        "live-class-at",
        json.toString()
    )
    reportAttendance()
}

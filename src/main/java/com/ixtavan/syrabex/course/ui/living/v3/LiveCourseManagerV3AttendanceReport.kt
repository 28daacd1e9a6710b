/*
 * Marks the manager as having reported arrival in class, sends a UV log event with the time,
 * course name and schedule id, then asks the manager to report attendance.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.LogRepo

import org.json.JSONObject

class LiveCourseManagerV3AttendanceReport(private val manager: LiveCourseManagerV3) {

    suspend fun report() {
        // 上报是否到课了
        manager.hasReportComeInCourse = true

        // 上报课直播课程上课记录
        val data = JSONObject()
        // Epoch seconds, sent as a string.
        data.put("time", (System.currentTimeMillis() / 1000).toString())
        data.put("course", LiveCourseActivity.courseNameForReport)
        data.put("schedule", manager.mILiveCourse.getDataWrapper().courseInfoDto.courseTableId)
        LogRepo.getInstance().reportUV("reading_attend_live_class", "live-class-at", data.toString())

        // 上报到课
        manager.reportAttendance()
    }
}

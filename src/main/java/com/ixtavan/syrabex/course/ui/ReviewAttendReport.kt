/*
 * Sends the review attendance event with the course name, the schedule id and a timestamp in
 * seconds.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.LogRepo
import org.json.JSONObject

/**
 * 上报回看打卡行为
 */
internal suspend fun ReviewLiveCourseActivity.reportReviewAttend() {
    val json = JSONObject().apply {
        // Integer division drops the milliseconds, so 1234567 becomes "1234".
        put("time", "${System.currentTimeMillis() / 1000}")
        put("course", mCourseInfoDto.courseName)
        put("schedule", mCourseInfoDto.courseTableId)
    }
    LogRepo.getInstance().reportUV("reading_attend_review_live_class", "review-at", json.toString())
}

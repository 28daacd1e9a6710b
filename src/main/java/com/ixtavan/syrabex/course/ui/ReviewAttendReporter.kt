/*
 * Sends a UV log event for attending a replay, with the time plus the course name and schedule id
 * taken from the activity's course info.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.LogRepo

import org.json.JSONObject

/**
 * 上报参与回放
 */
class ReviewAttendReporter(private val activity: ReviewLiveCourseActivity) {

    suspend fun report() {
        //上报参与回放
        val json = JSONObject()
        // Whole seconds since the epoch, as a string.
        val time = (System.currentTimeMillis() / 1000).toString()
        json.put("time", time)
        json.put("course", activity.mCourseInfoDto.courseName)
        json.put("schedule", activity.mCourseInfoDto.courseTableId)
        // This event and tag differ from the enter event, so entering and attending are counted
        // apart.
        LogRepo.getInstance().reportUV(
            "reading_attend_review_live_class",
            "review-at",
            json.toString()
        )
    }
}

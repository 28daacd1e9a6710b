/*
 * Converts a millisecond duration to whole minutes and reports it together with the course name.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity

fun reportFeedbackDuration(videoDuring: Long) {
    // Integer division drops the remainder, so 179999 ms is reported as 2 minutes.
    LiveCourseReporter.report_yd_small_class_enter_live_room_success(
        LiveCourseActivity.courseNameForReport,
        (videoDuring / 1000 / 60).toInt()
    )
}

/*
 * Handles a reserve tap: it asks the view model for the reservation count, then shows an
 * unavailable dialog or a booking dialog whose confirm opens the reservation web page.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.view.View
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper

suspend fun CourseActivity.reserveCourseOnClick(view: View){
    val num = courseViewModel.checkReserveCnt(courseInfoDto)
    if(num >= 1){
        LiveCourseDialogHelper.showBookUnavailableDialog(this@reserveCourseOnClick, "")
        view.isClickable = true
    } else {
        LiveCourseDialogHelper.showBookDialog(this@reserveCourseOnClick) {
            CommonWebViewActivityJumpHelper.jumpReservationForCourse(
                this@reserveCourseOnClick,
                courseInfoDto.courseId,
                courseInfoDto.courseTableId,
                courseInfoDto.liveRoomVersion
            )
        }
        // Re-enabled in both branches so the view can be tapped again.
        view.isClickable = true
    }
}

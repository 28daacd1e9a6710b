/*
 * Calls the repository's courseAgainClean for the current user and live room, then reports an
 * enter-or-out event for the same room.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.user.UserConstants

internal suspend fun LiveCourseManagerV3.cleanCourseAction() {
    CourseDataRepo.instance
        .courseAgainClean(
            UserConstants.userInfo.uid,
            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId
        )
    // Skipped if courseAgainClean throws, because the exception leaves the function first.
    LiveCourseReporter.reportEnterOrOut(
        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
        1
    )
}

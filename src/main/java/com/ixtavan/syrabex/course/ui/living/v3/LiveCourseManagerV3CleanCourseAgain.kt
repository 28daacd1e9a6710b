/*
 * Calls the repository's courseAgainClean with the current user's uid and the live course's room
 * id, and suspends until that call returns.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.user.UserConstants

suspend fun LiveCourseManagerV3.cleanCourseAgain() {
    CourseDataRepo.instance.courseAgainClean(
            UserConstants.userInfo.uid,
            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId
    )

}

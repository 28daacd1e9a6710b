/*
 * Suspending extension asking the course data repository to clear the record for the current live
 * course.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo

suspend fun LiveCourseManagerV3.clearRecord() {
    XLog.d(TAG, "clearRecord")
    // Ids are read from the data wrapper when called.
    CourseDataRepo.instance.clearRecord(
        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
        mILiveCourse.getDataWrapper().courseId,
        mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
    )
}

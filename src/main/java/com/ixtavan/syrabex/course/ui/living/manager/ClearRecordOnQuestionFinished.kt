/*
 * Writes a debug log line, then asks the course data repository to clear the stored record for the
 * live course's current room, course and course table.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo

internal suspend fun LiveCourseManager.clearRecordOnQuestionFinished() {
    XLog.d(LiveCourseManager.TAG, "clearRecord")
    CourseDataRepo.instance.clearRecord(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
        mILiveCourse.getDataWrapper().courseId,
        mILiveCourse.getDataWrapper().courseInfoDto.courseTableId)
}

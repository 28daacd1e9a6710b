/*
 * Logs, then has the course data repository clear the record keyed by the live course's room id,
 * course id and course table id.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo

suspend fun LiveCoursePlaybackManager.clearRecordOnQuestionFinished() {
    XLog.d(TAG, "clearRecord")
    CourseDataRepo.instance.clearRecord(
        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
        mILiveCourse.getDataWrapper().courseId,
        mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
    )
}

/*
 * Fetches a video talk context for the current user and room, then stores it with the record
 * manager.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.user.UserConstants

suspend fun LiveCourseManagerV3.saveVideoTalkContext(promptId: Int, sessionId: Int, qid: Int) {
    val remote = CourseDataRepo.instance.requestVideoTalkContext(
        UserConstants.userInfo.uid,
        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
        promptId, sessionId, qid
    )

    // Reached only when the request returns; a failure skips saving.
    mLiveCourseRecordManager.saveVideoTalkContext(qid, sessionId, remote)
}

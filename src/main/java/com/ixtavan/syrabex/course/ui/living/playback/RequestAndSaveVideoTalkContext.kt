/*
 * Fetches the video talk context for a question from the course repository, using the user's uid
 * and the room id, and saves it.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.user.UserConstants

suspend fun LiveCoursePlaybackManager.requestAndSaveVideoTalkContext(promptId: Int, sessionId: Int, qid: Int) {
    // The request suspends first, so a failing request saves nothing; the result is stored under
    // qid and sessionId.
    mLiveCourseRecordManager.saveVideoTalkContext(
        qid,
        sessionId,
        CourseDataRepo.instance.requestVideoTalkContext(
            UserConstants.userInfo.uid,
            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
            promptId,
            sessionId,
            qid
        )
    )
}

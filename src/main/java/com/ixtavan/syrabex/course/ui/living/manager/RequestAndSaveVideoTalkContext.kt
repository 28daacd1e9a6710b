/*
 * Fetches a video talk context for the current user and room and the given prompt, app and
 * question, then saves it through the record manager under the question and app ids.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.user.UserConstants

internal suspend fun LiveCourseManager.requestAndSaveVideoTalkContext(qid: Int,
                                                                      appID:Int,
                                                                      promptId:Int

) {

    // The repository takes promptId before appID, which is not the order of this function's
    // parameters.
    val videoTalkContext = CourseDataRepo.instance.
    requestVideoTalkContext(
        UserConstants.userInfo.uid,
        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
        promptId,
        appID,
        qid)
    // Reached only after the request returns, so a request that throws leaves nothing saved.
    this.mLiveCourseRecordManager.saveVideoTalkContext(qid, appID, videoTalkContext)

}

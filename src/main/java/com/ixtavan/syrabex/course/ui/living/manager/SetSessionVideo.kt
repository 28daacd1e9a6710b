/*
 * Updates the virtual students, then loads the current session's teacher and courseware videos if
 * a session exists, and returns that session.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.data.Session

//遍历走幕布学生虚拟进课 true
//取出现在的session, 设置主视频地址
internal suspend fun LiveCourseManager.setSessionVideo(): Session? {
    mViewHolder.iLiveCourseVirtualStudents?.updateVirtualUser( mILiveCourse.getDataWrapper(), true, mLifecycleScope)
    val session: Session? = mILiveCourse.getDataWrapper().currentSession
    // With no current session, no video is set and null is returned, so callers must handle null.
    if (session != null) {
        mLivePlayerManager.setMainVideoResource(
            teacherVodId = session.sessionBody.teacherVideoVodId,
            teacherVodToken = mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap.get(session.sessionBody.teacherVideoVodId) ?: "",
            teacherVideoUrl = session.sessionBody.teacherVideoUrl,
            courseWareVodId = session.sessionBody.coursewareVideoVodId,
            courseWareVodToken = mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap.get(session.sessionBody.coursewareVideoVodId) ?: "",
            courseWareUrl = session.sessionBody.coursewareVideoUrl,
        prepareOnly = false
        )
    }

    return session
}

/*
 * Sets the teacher video source, stores the first entry position once, then seeks the main video
 * to that position.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.data.Session

suspend fun LiveCourseManager.seekMainVideoAfterSetup(
    session: Session,
    newPosition: Long
) {
    val teacherVideoUrl: String = session
        .sessionBody.teacherVideoUrl
    //设置老师视频地址
    mLivePlayerManager.setTeacherVideoResource("", teacherVideoUrl, true)
    // 0 means unset, so only the first call stores the position; showFeedbackDialog later
    // overwrites it.
    if (firstComeInCourseTime == 0L) {
        firstComeInCourseTime = newPosition
    }
    //定位位置
    mLivePlayerManager.seekToPositionMainVideo(newPosition)
}

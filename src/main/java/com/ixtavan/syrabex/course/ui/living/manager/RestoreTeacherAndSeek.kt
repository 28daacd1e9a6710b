/*
 * Loads the session's teacher video and seeks the main player to a position with autoplay turned
 * off.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.data.Session

private suspend fun LiveCourseManager.restoreTeacherAndSeek(session: Session, newPosition: Long) {
    mLivePlayerManager.setTeacherVideoResource("", session.sessionBody.teacherVideoUrl, false)
    // 0 means unset, so only the first call stores its position; if that position is 0, the next
    // call overwrites it.
    if (firstComeInCourseTime == 0L) {
        firstComeInCourseTime = newPosition
    }
    mLivePlayerManager.setMainPlayerAutoPlay(false)
    mLivePlayerManager.seekToPositionMainVideo(newPosition)
}

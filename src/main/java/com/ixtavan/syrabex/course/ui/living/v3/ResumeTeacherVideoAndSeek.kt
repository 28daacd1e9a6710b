/*
 * Loads the session's teacher video with the flag set to true, stores newPosition as the first
 * entry time when none is stored (0), then seeks the main video.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.data.Session

/**
 * 定位到主视频时间点
 */
suspend fun LiveCourseManagerV3.resumeTeacherVideoAndSeek(session: Session, newPosition: Long) {
    mLivePlayerManager.run {
        setTeacherVideoResource("", session.sessionBody.teacherVideoUrl, true) // 加载教师视频
        if (firstComeInCourseTime == 0L) {
            firstComeInCourseTime = newPosition
        }
        seekToPositionMainVideo(newPosition)
    }
}

/*
 * Loads the teacher video with the flag set to false and sets the first entry time only when it is
 * 0. It then turns off main-player autoplay and seeks.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.data.Session

/**
 * 加载教师视频（主视频不自动播放）并定位到主视频时间点
 */
suspend fun LiveCourseManagerV3.switchToCoursewareVideo(session: Session, newPosition: Long) {
    mLivePlayerManager.run {
        setTeacherVideoResource("", session.sessionBody.teacherVideoUrl, false) // 加载教师视频
        if (firstComeInCourseTime == 0L) {
            firstComeInCourseTime = newPosition
        }
        // Autoplay is turned off before the seek, so the main video does not start on its own at
        // newPosition.
        setMainPlayerAutoPlay(false)
        seekToPositionMainVideo(newPosition)
    }
}

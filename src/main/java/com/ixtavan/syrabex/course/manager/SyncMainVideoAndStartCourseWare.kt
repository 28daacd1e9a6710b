/*
 * Sets sync on, pauses the teacher video if present, then starts courseware.
 */
package com.ixtavan.syrabex.course.manager

/**
 * 暂停老师视频，播放课件视频，设置主辅窗口视频同步
 */
class SyncMainVideoAndStartCourseWare(private val manager: LivePlaybackPlayerManager) {

    operator fun invoke() {
        manager.hasSyncMainVideo = true
        manager.teacherExoPlayer?.pause()
        manager.courseWarePlayer.start()
    }
}

/*
 * Sets sync on, pauses courseware, then plays the teacher video if present.
 */
package com.ixtavan.syrabex.course.manager

/**
 * 暂停课件视频，播放老师视频，设置主辅窗口视频同步
 */
class SwitchToTeacherVideo(private val manager: LivePlaybackPlayerManager) {
    operator fun invoke() {
        manager.hasSyncMainVideo = true
        manager.courseWarePlayer.pause()
        manager.teacherExoPlayer?.play()
    }
}

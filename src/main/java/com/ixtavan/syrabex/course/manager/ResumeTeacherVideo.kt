/*
 * Marks the main and auxiliary windows as unsynced and resumes the teacher video unless a
 * pause-all is requested.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog

/**
 * 设置主辅窗口视频不同步，不需要暂停所有视频时继续播放老师视频
 */
class ResumeTeacherVideo(private val manager: LivePlaybackPlayerManager) {

    operator fun invoke() {
        XLog.d("LivePlaybackPlayerManager", " == needPauseAllVideo ${manager.needPauseAllVideo}")
        // The sync flag is cleared even when playback stays paused.
        manager.hasSyncMainVideo = false
        if (!manager.needPauseAllVideo) {
            manager.teacherExoPlayer?.play()
        }
    }
}

/*
 * Clears hasSyncMainVideo even when playback is blocked, then resumes the teacher player only if
 * needPauseAllVideo is false.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog

suspend fun LivePlaybackPlayerManager.resumeTeacherIfAllowed() {
    XLog.d("LivePlaybackPlayerManager", " == needPauseAllVideo $needPauseAllVideo")
    hasSyncMainVideo = false
    if (!needPauseAllVideo) {
        teacherExoPlayer?.play()
    }
}

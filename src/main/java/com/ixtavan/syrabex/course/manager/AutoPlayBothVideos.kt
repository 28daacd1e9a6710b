/*
 * Turns on main-player autoplay, then starts the teacher player and the courseware player.
 */
package com.ixtavan.syrabex.course.manager

/**
 * 设置主播放器自动播放后，同时播放老师视频和课件视频
 */
class AutoPlayBothVideos(private val manager: LivePlaybackPlayerManager) {
    suspend operator fun invoke() {
        manager.setMainPlayerAutoPlay(true)
        // If the teacher player is null this is skipped, but the courseware player still starts.
        manager.teacherExoPlayer?.play()
        manager.courseWarePlayer.start()
    }
}

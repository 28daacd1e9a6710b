/*
 * Pauses the teacher player, starts the courseware player and sets hasSyncMainVideo.
 */
package com.ixtavan.syrabex.course.manager

suspend fun LivePlaybackPlayerManager.pauseTeacherStartCourseWare() {
    hasSyncMainVideo = true
    teacherExoPlayer?.pause()
    courseWarePlayer.start()
}

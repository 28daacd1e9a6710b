/*
 * Hands playback from the courseware player to the teacher player and sets hasSyncMainVideo.
 */
package com.ixtavan.syrabex.course.manager

suspend fun LivePlaybackPlayerManager.pauseCourseWareResumeTeacher() {
    hasSyncMainVideo = true
    courseWarePlayer.pause()
    teacherExoPlayer?.play()
}

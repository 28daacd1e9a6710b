/*
 * Calls setMainPlayerAutoPlay(true), then plays the teacher player and starts the courseware
 * player.
 */
package com.ixtavan.syrabex.course.manager

suspend fun LivePlaybackPlayerManager.playBothAfterAutoPlay() {
    setMainPlayerAutoPlay(true)
    teacherExoPlayer?.play()
    courseWarePlayer.start()
}

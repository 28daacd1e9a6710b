/*
 * Pauses the main player by delegating to the live player manager.
 */
package com.ixtavan.syrabex.course.ui.living.playback

fun LiveCoursePlaybackManager.pauseMainPlayer() {
    mLivePlayerManager.pause()
}

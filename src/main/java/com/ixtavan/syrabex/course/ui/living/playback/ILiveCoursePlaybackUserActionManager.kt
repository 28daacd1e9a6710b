/*
 * Receives playback progress on refresh and on resume, and a signal to pause.
 */
package com.ixtavan.syrabex.course.ui.living.playback

interface ILiveCoursePlaybackUserActionManager {
    fun refreshProgress(progress: Long)
    fun onResume(progress: Long)
    fun onPause()
}

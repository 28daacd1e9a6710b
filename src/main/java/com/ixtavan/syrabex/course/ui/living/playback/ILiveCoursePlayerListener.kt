/*
 * Receives the user's pause, start and seek actions from a player control, with seek taking a
 * target time.
 */
package com.ixtavan.syrabex.course.ui.living.playback

interface ILiveCoursePlayerListener {
    fun onPlayPause()
    fun onPlayStart()
    fun seek(time: Long)
}

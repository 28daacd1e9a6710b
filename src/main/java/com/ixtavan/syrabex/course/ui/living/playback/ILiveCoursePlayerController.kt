/*
 * Drives a course player control: it takes the duration and a listener, is told to pause or start,
 * and may get progress updates.
 */
package com.ixtavan.syrabex.course.ui.living.playback

interface ILiveCoursePlayerController {
    fun setDuration(time: Long)
    fun setLiveCoursePlayerControllerListener(listener: ILiveCoursePlayerListener)
    fun pause()
    fun startPlay()
    /**
     * Empty by default, so implementers may ignore progress updates.
     */
    fun refreshProgress(targetTime: Long, duration: Long, mainPlayerIsPlaying: Boolean) {

    }
}

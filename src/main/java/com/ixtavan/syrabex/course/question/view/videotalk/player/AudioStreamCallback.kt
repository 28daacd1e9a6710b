/*
 * Playback start and end notifications, each tagged with an integer type.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player

interface AudioStreamCallback {
    fun onPlaybackStarted(type: Int)
    fun onPlaybackEnded(type: Int)
}

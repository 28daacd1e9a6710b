/*
 * Adds playback control to ILiveAction. Each suspend play method covers one stream kind and takes
 * the same vid, URL, seekTime, prompt and questionId values. The one exception takes a separate
 * audio URL as well. Pause, resume, stop and getProgress come in two forms: one with no arguments
 * and one with a list of VideoType values to act on only those streams.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener

import org.eclipse.jetty.util.ConcurrentHashSet

interface ILivePlaybackAction : ILiveAction {
    suspend fun playPlaybackRollcall(vid: String, videoUrl: String, seekTime: Long, prompt: String, questionId: Int)
    suspend fun playPlaybackTransfer(vid: String, videoUrl: String, seekTime: Long, prompt: String, questionId: Int)
    suspend fun playPlaybackInteract(vid: String, videoUrl: String, seekTime: Long, prompt: String, questionId: Int)
    fun pause()
    fun resume()
    suspend fun playUserVideo(vid: String, videoUrl: String, seekTime: Long, prompt: String, questionId: Int)
    /**
     * Takes a second URL so that video and audio can come from different sources.
     */
    suspend fun playUserVideoAndAudio(vid: String, videoUrl: String, audioUrl: String, seekTime: Long, prompt: String, questionId: Int)
    /**
     * Takes an array rather than varargs, unlike the other VideoType-based controls here.
     */
    fun seekToPosition(videoType: Array<VideoType>, seekTime: Long)
    /**
     * A concurrent set, so it can be read from threads other than the one changing it.
     */
    fun getLivePlayerList(): ConcurrentHashSet<Int>
    fun getPlayerStatus(): Int
    fun setLiveCoursePlaybackActionListener(listener: LiveCoursePlaybackActionListener?)

    fun pause(vararg videoType: VideoType)
    fun resume(vararg videoType: VideoType)
    fun stop(vararg videoType: VideoType)
    fun getProgress(vararg videoType: VideoType): Long

    fun stop()
}

/*
 * Drives one or more live streams selected by VideoType. start is a suspend function and defaults
 * to seekTime 0 with autoPlay true. Pause, resume, stop, destroy and seek each have a form for
 * every stream and a form for chosen streams.
 */
package com.ixtavan.syrabex.course.question.interfaces

import android.content.Context

import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder

import org.eclipse.jetty.util.ConcurrentHashSet

interface ILivePlayerActionListener {
    /**
     * With the defaults, start(types) begins at position 0 and plays right away. Pass autoPlay =
     * false to load the streams without starting them.
     */
    suspend fun start(
        videoUrls: Array<VideoType>,
        seekTime: Long = 0, autoPlay: Boolean= true
    )

    fun pause(vararg videoUrls: VideoType)
    fun pause()
    fun resume()
    fun getLivePlayerList(): ConcurrentHashSet<Int>
    fun getStatus(): Int
    fun getCurrentPosition(vararg videoTypes: VideoType): Long

    fun seek(seekTime: Long)

    /**
     * Seeks only the listed streams, while seek(seekTime) takes no type list.
     */
    fun seek(videoUrls: Array<VideoType>, seekTime: Long)

    fun resume(vararg videoUrls: VideoType)
    fun stop(vararg videoUrls: VideoType)
    fun stop()

    fun destroy()

    fun destroy(vararg videoUrls: VideoType)

    fun bindPlayerAndView(holder: ILiveCourseViewHolder, context: Context)
    fun getMainVideoPosition(): Long

    fun getCurrentPosition(): Long
}

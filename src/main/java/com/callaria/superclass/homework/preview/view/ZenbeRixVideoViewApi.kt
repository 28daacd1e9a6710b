/*
 * Playback contract for a video view: setVideoPath loads media, start, pause and seekTo control
 * it, the properties report its state, and release frees it.
 */
package com.callaria.superclass.homework.preview.view

import com.zenberix.wzzbvideoplayer.player.error.PlayerError

interface ZenbeRixVideoViewApi {
    val bufferPercentage: Int

    val currentPosition: Int

    val duration: Int

    val isPlaying: Boolean

    fun pause()

    fun release()

    fun seekTo(position: Int)

    fun setVideoPath(path: String)

    fun start()

    /**
     * Every callback defaults to a no-op, so callers pass only the ones they need.
     */
    fun setListener(
        preparedListener: () -> Unit = {},
        completionLister: () -> Unit = {},
        errorListener: (PlayerError) -> Unit = {},
        progressChangeListener: () -> Unit = {},
    )
}

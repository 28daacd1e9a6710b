/*
 * Callback contract for playback state, buffering position and item completion.
 */
package com.callaria.audioplayer.player.callback

import android.support.v4.media.session.PlaybackStateCompat

interface AudioPlayerStateListener {
    fun onPlaybackStateChange(state: PlaybackStateCompat)

    fun bufferingChange(position: Long)

    fun onPlaybackCompleted(mediaId: String)
}

/*
 * Builds the concrete player that sits behind AbsAudioPlayer for a given type code.
 */
package com.callaria.audioplayer.player.service.player

import android.content.Context

import com.callaria.audioplayer.player.callback.AudioPlayerStateListener

object AudioPlayerFactory {
    const val TYPE_IJK_MEDIA_PLAYER = 1

    fun createPlayer(type: Int,
                     context: Context,
                     listener: AudioPlayerStateListener): AbsAudioPlayer{
        // Unknown type codes fall back to IjkMediaPlayer instead of failing, so every call returns
        // a player.
        return when (type) {
            TYPE_IJK_MEDIA_PLAYER -> IjkMediaPlayer(context, listener)
            else -> IjkMediaPlayer(context, listener)
        }
    }
}

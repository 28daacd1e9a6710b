/*
 * Plays one-shot sounds from assets or raw resources, each with a new MediaPlayer that releases
 * itself on completion. Two LiveInjectControl flags shape playback: one routes audio to the
 * voice-call stream instead of music, and the other lowers the volume to 0.3 on both channels.
 */
package com.baijiahulian.live.ui.study.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

import androidx.annotation.RawRes

import com.baijiahulian.live.ui.logic.LiveInjectControl

import java.io.IOException

object MediaPlayerHelper {

    /**
     * Opens the asset by path, hands its descriptor range to the player and closes it in finally.
     * prepare is synchronous, and any IOException releases the player instead of starting it.
     */
    fun play(context: Context, res: String) {
        val player = MediaPlayer()
        player.apply {
            if (LiveInjectControl.isControlVoice) {
                setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
            } else {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
            }

            if (LiveInjectControl.isControlVolume) {
                setVolume(0.3f, 0.3f)
            }
            val assets = context.resources.assets
            try {
                val fileDescriptor = assets.openFd(res)
                try {
                    setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
                } finally {
                    fileDescriptor.close()
                }
                prepare()
                setOnCompletionListener {
                    release()
                }
                start()
            } catch (e: IOException) {
                e.printStackTrace()
                release()
            }
        }

    }

    fun playRaw(context: Context, @RawRes rawRes: Int) {
        try {
            // The stream type must be set before preparing, and MediaPlayer.create prepares by
            // itself, so the voice case builds its player by hand. An exception from either path
            // is printed and nothing plays.
            val player = if (LiveInjectControl.isControlVoice) {
                createVoicePlayer(context, rawRes)
            } else {
                MediaPlayer.create(context, rawRes)
            }
            player.apply {
                if (LiveInjectControl.isControlVolume) {
                    setVolume(0.3f, 0.3f)
                }
                start()
                setOnCompletionListener {
                    release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the player on failure and rethrows, and the descriptor is closed either way.
     */
    private fun createVoicePlayer(context: Context, @RawRes rawRes: Int): MediaPlayer {
        val afd = context.resources.openRawResourceFd(rawRes)
        val player = MediaPlayer()
        try {
            player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            player.prepare()
        } catch (e: Exception) {
            player.release()
            throw e
        } finally {
            afd.close()
        }
        return player
    }

}

/*
 * Keeps a single AbsAudioPlayer in step with the system's audio focus by pausing, resuming or
 * lowering its volume. requestAudioFocus registers this object as the listener, and AudioManager
 * then calls onAudioFocusChange. isDucked and resumeOnFocusGain carry state between those calls,
 * so a later focus gain undoes only what an earlier loss did.
 */
package com.callaria.audioplayer.player.service

import android.media.AudioManager

import com.callaria.audioplayer.player.service.player.AbsAudioPlayer

class AudioFocusHelper(private var audioManager: AudioManager, private var playerImp: AbsAudioPlayer) :
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Set to true when focus is granted or regained, and to false on a permanent loss.
     */
    var mPlayOnAudioFocus = false

    private var isDucked = false

    private var resumeOnFocusGain = false

    private val fullVolume = 1.0f
    private val duckVolume = 0.2f

    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                mPlayOnAudioFocus = true

                // Resumes only if a transient loss paused a player that was playing, so focus
                // coming back never starts playback the user had stopped.
                if (resumeOnFocusGain && !playerImp.isPlaying()) {
                    playerImp.play()
                }
                resumeOnFocusGain = false

                if (isDucked) {
                    playerImp.setVolume(fullVolume)
                    isDucked = false
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                mPlayOnAudioFocus = false
                resumeOnFocusGain = false
                playerImp.pause()
                if (isDucked) {
                    playerImp.setVolume(fullVolume)
                    isDucked = false
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Records whether the player was playing before this pause, so that
                // AUDIOFOCUS_GAIN resumes only in that case.
                resumeOnFocusGain = playerImp.isPlaying()
                if (playerImp.isPlaying()) {
                    playerImp.pause(false)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lowers the volume to 0.2; a later gain or permanent loss restores it to 1.0.
                isDucked = true
                playerImp.setVolume(duckVolume)
            }
        }
    }

    /**
     * 请求AudioFocus
     */
    fun requestAudioFocus(): Boolean {
        // Asks for permanent focus on STREAM_MUSIC; any result other than
        // AUDIOFOCUS_REQUEST_GRANTED counts as false.
        val result = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        mPlayOnAudioFocus = result
        return result
    }
}

/*
 * Requests audio focus for the music stream from the system AudioManager, which it gets from the
 * shared application context, and reports whether focus was granted. When the caller passes no
 * listener, a built-in one abandons focus on permanent loss.
 */
package com.valravia.xzkit.extensions.audiokit

import android.content.Context
import android.media.AudioManager

import com.valravia.xzkit.core.application.application

fun requestAudioFocus(requestFocusRequest: Int, audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null): Boolean {
    val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val focusListener = object: AudioManager.OnAudioFocusChangeListener{
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> audioManager.abandonAudioFocus(this)
            }
        }
    }
    // requestFocusRequest is passed as the duration hint, and only AUDIOFOCUS_REQUEST_GRANTED
    // yields true.
    return audioManager.requestAudioFocus(audioFocusChangeListener ?: focusListener, AudioManager.STREAM_MUSIC, requestFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
}

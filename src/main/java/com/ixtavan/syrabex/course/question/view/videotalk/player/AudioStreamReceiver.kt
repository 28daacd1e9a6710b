/*
 * Base class that owns an AudioStreamPlayer reporting back to itself, so subclasses implement only
 * the playback start and end callbacks; onReceiveAudioData and stop forward to the player.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player

import android.content.Context
import com.ixtavan.common_library.utils.XLog

abstract class AudioStreamReceiver(context: Context) : AudioStreamCallback {
    private val audioStreamPlayer = AudioStreamPlayer(context, this)

    abstract override fun onPlaybackStarted(type: Int)

    abstract override fun onPlaybackEnded(type: Int)

    fun onReceiveAudioData(audioData: ByteArray) {
        XLog.d("AudioStreamReceiver", "Received audio data, size: ${audioData.size}")
        audioStreamPlayer.feedAudioData(audioData)
    }

    fun stop() {
        audioStreamPlayer.stop()
        XLog.d("AudioStreamReceiver", "Playback stopped")
    }
}

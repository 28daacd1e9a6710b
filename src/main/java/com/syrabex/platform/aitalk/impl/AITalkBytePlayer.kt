/*
 * Adapts the byte-player interface onto an internal MP3 player, which it creates from the given
 * context and keeps for its lifetime. Each call is forwarded unchanged, and release maps to the
 * player's stop.
 */
package com.syrabex.platform.aitalk.impl

import android.content.Context
import androidx.media3.common.util.UnstableApi
import com.syrabex.platform.aitalk.interfaces.IAITalkBytePlayer

@UnstableApi
internal class AITalkBytePlayer(context: Context) : IAITalkBytePlayer {
    private val mp3Player: AITalkMP3Player = AITalkMP3Player(context)

    override fun setListener(listener: AITalkAudioStreamCallback) {
        mp3Player.setListener(listener)
    }

    override fun setMonitorListenr(listener: AITalkAudioStreamMonitorCallback) {
        mp3Player.setMonitorListener(listener)
    }

    /**
     * Each chunk goes to playAudio together with its action flag and isEnd marker.
     */
    override fun inputByteData(data: ByteArray, actionFlag: String, isEnd: Boolean) {
        mp3Player.playAudio(data, actionFlag, isEnd)
    }

    override fun pause() {
        mp3Player.pause()
    }

    override fun resume() {
        mp3Player.resume()
    }

    override fun release() {
        mp3Player.stop()
    }

}

/*
 * Plays a sound from the app's assets through a one-shot MediaPlayer, which is released when
 * playback completes or when loading fails.
 */
package com.zenberix.playback.flow.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import java.io.IOException

fun playAssetsVoice(context: Context?, res: String?) {
    if (context == null || res == null) return
    val mediaPlayer = MediaPlayer()
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
    // Each call's player frees itself once playback ends.
    mediaPlayer.setOnCompletionListener { it.release() }
    try {
        val afd = context.resources.assets.openFd(res)
        try {
            mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        } finally {
            // Closing is allowed once setDataSource returns, and the finally block also closes the
            // descriptor when setDataSource throws.
            afd.close()
        }
        //准备播放
        mediaPlayer.prepare()
        //开始播放
        mediaPlayer.start()
    } catch (e: IOException) {
        e.printStackTrace()
        // After a failure the completion listener never fires, so the player is released here.
        mediaPlayer.release()
    }
}

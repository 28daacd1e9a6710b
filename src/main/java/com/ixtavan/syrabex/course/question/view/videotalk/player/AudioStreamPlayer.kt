/*
 * Plays audio pushed in as byte arrays through a Media3 ExoPlayer. The constructor wires a single
 * ByteArrayStreamDataSource, via its factory, into a progressive media source with a placeholder
 * byte-array URI. It also hands the callback to that source, so the source's open and
 * end-of-stream events reach the caller. feedAudioData appends bytes to the source and then
 * re-prepares and resumes the player. stop releases the player, after which further feeds only
 * buffer data.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ixtavan.common_library.utils.XLog

class AudioStreamPlayer(private val context: Context, private val callback: AudioStreamCallback) {
    private val byteArrayStreamDataSource = ByteArrayStreamDataSource().apply {
        this.callback = this@AudioStreamPlayer.callback
    }
    private var player: ExoPlayer? = null

    init {
        // Any failure here is logged and swallowed; player is assigned only after the apply block
        // completes, so it stays null and later feeds and stop skip it.
        try {
            // Create a ProgressiveMediaSource with the custom factory
            val mediaSource =
                ProgressiveMediaSource.Factory(ByteArrayStreamDataSourceFactory(byteArrayStreamDataSource))
                    .createMediaSource(MediaItem.fromUri(Uri.parse("byte-array://audio")))

            // Create ExoPlayer instance
            player = ExoPlayer.Builder(context).build().apply {
                setMediaSource(mediaSource)
                prepare()
                playWhenReady = true
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // Log state changes
                        XLog.d("AudioStreamPlayer", "Playback state changed: $state")
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        // Log errors
                        XLog.e("AudioStreamPlayer", "Playback error: ${error.message}")
                        error.printStackTrace()
                    }
                })
            }

            XLog.d("AudioStreamPlayer", "Player initialized and prepared")
        } catch (e: Exception) {
            XLog.e("AudioStreamPlayer", "Error during player initialization: ${e.message}")
            e.printStackTrace()
        }
    }

    fun feedAudioData(audioData: ByteArray) {
        byteArrayStreamDataSource.feedData(audioData)
        XLog.d("AudioStreamPlayer", "Fed audio data, size: ${audioData.size}")
        // Prepare the player again and resume playback with the new data
        player?.apply {
            // Runs on every feed; playWhenReady and play() resume output once the source holds
            // data.
            prepare()
            playWhenReady = true
            play()
        }
    }

    fun stop() {
        player?.apply {
            // The player is stopped before it is released, and is then nulled so a second stop
            // call does nothing.
            stop()
            release()
        }
        player = null
        XLog.d("AudioStreamPlayer", "Player stopped and released")
    }
}

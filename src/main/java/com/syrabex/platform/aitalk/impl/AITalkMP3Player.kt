/*
 * Plays a stream of MP3 byte chunks one at a time through a single ExoPlayer and reports start,
 * end and failure to callbacks. playAudio queues each chunk. processNextAudio runs on an IO
 * coroutine, takes one chunk when nothing is playing, writes it to a temp file and hands it to the
 * player on the main thread. The player listener calls onSegmentEnd when a chunk finishes or
 * fails, which clears the playing flag and pulls the next chunk, so chunks play in queue order. A
 * start callback fires once per run of chunks ending with an isEnd chunk, and stop ends the
 * instance for good.
 */
package com.syrabex.platform.aitalk.impl

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ixtavan.common_library.utils.XLog
import com.syrabex.platform.aitalk.LogManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UnstableApi
class AITalkMP3Player(private val context: Context) {
    companion object {
        const val TAG = "AITalkMp3Player"
    }

    /**
     * True once the current run of chunks has reported onPlaybackStarted, and reset only when an
     * isEnd chunk ends. For example, chunks A, B, C(isEnd) report start once with A's action flag
     * and report end after C.
     */
    private var hasStarted = false
    private var player: ExoPlayer? = null
    private var tempFile: File? = null
    private var listener: AITalkAudioStreamCallback? = null
    private var monitorListener: AITalkAudioStreamMonitorCallback? = null
    private var paused: Boolean = false
    /**
     * Each entry holds the MP3 bytes, the isEnd flag and the action flag passed to
     * onPlaybackStarted.
     */
    private val audioQueue = LinkedBlockingQueue<Triple<ByteArray, Boolean, String>>()
    /**
     * Keeps at most one chunk in flight: it is taken by the compare-and-set in processNextAudio
     * and cleared in onSegmentEnd, in stop and when the queue is empty.
     */
    private val playing = AtomicBoolean(false)
    private val scope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Gives each chunk handed to the player a fresh token for its watchdog.
     */
    private val segmentCounter = AtomicLong(0)
    /**
     * Token of the chunk the watchdog is waiting on, where -1 means none; it is reset on end,
     * error and stop so a late watchdog stays silent.
     */
    @Volatile private var currentSegmentId: Long = -1L
    private var watchdogJob: Job? = null
    /**
     * Cleared by stop and never set back to true here, so after stop new chunks are dropped, no
     * player is built and listener events are ignored.
     */
    private var accepting: Boolean = true
    /**
     * Whether the current chunk has reached STATE_READY; the watchdog reads it after 2.5 seconds.
     */
    private var playbackReady: Boolean = false
    private var playerListener: Player.Listener? = null

    /**
     * Runs on the main thread; while paused, processNextAudio starts no new chunk, so queued
     * chunks wait for resume.
     */
    fun pause() {
        MainScope().launch {
            paused = true
            player?.pause()
        }
    }

    fun setMonitorListener(monitorListener: AITalkAudioStreamMonitorCallback?) {
        this.monitorListener = monitorListener
    }

    /**
     * Null chunks and any call after stop are ignored; an empty array still goes through the queue
     * as a zero-length chunk.
     */
    fun playAudio(mp3Data: ByteArray?, actionFlag: String, isEnd: Boolean) {
        if (!accepting) return
        if (mp3Data == null) return
        XLog.d(TAG, "enqueue arraysize: " + mp3Data.size + " isEnd: " + isEnd)
        audioQueue.offer(Triple(mp3Data, isEnd, actionFlag))
        processNextAudio()
    }

    /**
     * processNextAudio is needed here because calls made while paused returned without taking a
     * chunk.
     */
    fun resume() {
        MainScope().launch {
            paused = false
            player?.play()
            processNextAudio()
        }
    }

    fun setListener(listener: AITalkAudioStreamCallback) {
        this.listener = listener
    }

    private fun cancelWatchdog() {
        watchdogJob?.cancel()
        watchdogJob = null
    }

    /**
     * The watchdog and monitor listener are cleared at once, while the player, temp file, queue
     * and stream listener are released later on the main thread.
     */
    fun stop() {
        cancelWatchdog()
        currentSegmentId = -1L
        this.monitorListener = null
        MainScope().launch {
            accepting = false
            XLog.d(TAG, "stop")
            player?.let {
                it.stop()
                it.release()
                player = null
            }

            tempFile?.apply {
                if (exists()) {
                    delete()
                }
            }
            playing.set(false)
            audioQueue.clear()
            this@AITalkMP3Player.listener = null
        }
    }

    /**
     * Called from the main thread by the player listener and from the IO coroutine for empty
     * chunks and write failures; either way it frees the playing flag before asking for the next
     * chunk.
     */
    private fun onSegmentEnd(audio: Triple<ByteArray, Boolean, String>) {
        LogManager.d(TAG, "onPlayAudioSegmentEnd, size: ${audio.first.size} isEnd: ${audio.second}")
        playing.set(false)
        LogManager.d(TAG, "set isplaying false")
        if (audio.second) {
            XLog.d(TAG, "player end")
            hasStarted = false
            listener?.onPlaybackEnded()
        }
        processNextAudio()
    }

    private fun processNextAudio() {
        scope.launch {
            if (paused) return@launch
            // If another chunk holds the flag, this call does nothing, since that chunk's end
            // calls processNextAudio again.
            if (!playing.compareAndSet(false, true)) {
                XLog.d(TAG, "is playing")
                return@launch
            }

            val audio = audioQueue.poll()
            if (audio == null) {
                XLog.d(TAG, "no audio waiting to play")
                playing.set(false)
                return@launch
            }

            // An empty chunk is not played, but it can still mark the start of a run and, with
            // isEnd set, end it; the next chunk then follows at once.
            if (audio.first.isEmpty()) {
                LogManager.d(TAG, "empty audio, isEnd: ${audio.second}")
                if (!hasStarted) {
                    listener?.onPlaybackStarted(audio.third)
                }

                hasStarted = true
                onSegmentEnd(audio)
                return@launch
            }

            LogManager.d(TAG, "play audio: ${audio.first.size}, isEnd: ${audio.second}")
            // 播放音频
            if (player == null) {
                // The player is built on the main thread and reused across chunks until stop
                // releases it.
                withContext(Dispatchers.Main) {
                    // No player is built once stop() has run.
                    if (accepting) player = ExoPlayer.Builder(context).build()
                }
            }

            try {
                // 1. play local audio
                playbackReady = false
                // Each chunk replaces the previous temp file, so this player keeps only the latest
                // one.
                tempFile?.apply {
                    if (exists()) {
                        delete()
                    }
                }
                tempFile = File.createTempFile("temp_mp3", ".mp3", context.getExternalFilesDir(null))
                FileOutputStream(tempFile).use {
                    it.write(audio.first)
                }

                val uri = Uri.fromFile(tempFile)
                val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, TAG))
                val mediaItem = MediaItem.fromUri(uri)
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)

                withContext(Dispatchers.Main) {
                    player?.apply {
                        // watchdog for this segment
                        val token = segmentCounter.incrementAndGet()
                        currentSegmentId = token
                        watchdogJob?.cancel()
                        // The watchdog is a child of this withContext block, so the block returns
                        // only after the watchdog finishes or is cancelled, at most 2.5 seconds
                        // later.
                        watchdogJob = this@withContext.launch {
                            delay(2500)
                            if (!isActive) return@launch
                            // A watchdog left from an earlier chunk stays silent once a newer
                            // chunk, an end or an error has changed currentSegmentId.
                            if (token != currentSegmentId) return@launch
                            if (!playbackReady) {
                                monitorListener?.onPlaybackStartFailed()
                            }
                        }

                        val newListener = object : Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                LogManager.d(TAG, "state changed: $playbackState")
                                if (!accepting) return
                                when (playbackState) {
                                    Player.STATE_ENDED -> {
                                        cancelWatchdog()
                                        currentSegmentId = -1L
                                        // The listener removes itself so this chunk's callbacks
                                        // cannot fire after the next chunk is set on the same
                                        // player.
                                        playerListener?.let { removeListener(it) }
                                        playerListener = null
                                        onSegmentEnd(audio)
                                    }
                                    Player.STATE_READY -> {
                                        // Only the first STATE_READY of a chunk counts, so
                                        // returning to READY after buffering does not repeat the
                                        // start callback.
                                        if (!playbackReady) {
                                            playbackReady = true
                                            cancelWatchdog()
                                            if (!hasStarted) {
                                                listener?.let { it.onPlaybackStarted(audio.third) }
                                            }
                                            hasStarted = true
                                        }
                                    }
                                }
                            }

                            override fun onPlayerError(error: PlaybackException) {
                                super.onPlayerError(error)
                                if (!accepting) return
                                monitorListener?.onPlaybackError(error.errorCodeName, error.message ?: "")
                                // fail-safe: treat as end to continue queue
                                cancelWatchdog()
                                currentSegmentId = -1L
                                try {
                                    playerListener?.let { removeListener(it) }
                                    playerListener = null
                                    // stop releases the player and turns off accepting, so after
                                    // any playback error this instance takes no more chunks.
                                    stop()
                                } catch (e: Throwable) {
                                    XLog.e(TAG, "error clean error ${e.message}")
                                }
                                // The chunk is still ended so that, if it carries isEnd,
                                // onPlaybackEnded is reported.
                                onSegmentEnd(audio)
                            }
                        }

                        playerListener = newListener
                        addListener(newListener)
                        volume = 1F
                        setMediaSource(mediaSource)
                        prepare()
                        play()
                    }
                }
            } catch (e: IOException) {
                XLog.e(TAG, "error: " + e.stackTraceToString())
                // A failed temp-file write skips the chunk but still runs onSegmentEnd, so the
                // queue moves on.
                onSegmentEnd(audio)
                return@launch
            }
        }
    }
}

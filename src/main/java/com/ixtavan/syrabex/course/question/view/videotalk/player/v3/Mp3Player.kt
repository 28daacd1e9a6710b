/*
 * Plays a stream of MP3 chunks one after another through a single ExoPlayer. Callers push chunks
 * with playAudio into a queue, and processNextAudio takes one chunk at a time on an IO coroutine,
 * guarded by isPlaying. It writes the chunk to a temporary file and starts playback on the main
 * thread. When a chunk ends, fails or is empty, onPlayAudioSegmentEnd clears the flag and calls
 * processNextAudio again, so the queue drains in order. After stop, active stays false, so later
 * calls are ignored.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player.v3

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamCallback
import com.ixtavan.syrabex.course.question.view.videotalk.player.AudioStreamMonitorCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Mp3Player(private val context: Context) {
    private var player: ExoPlayer? = null
    private var tempFile: File? = null

    /**
     * Each entry holds the MP3 bytes, whether this chunk closes a reply, and the reply type handed
     * back to the callbacks.
     */
    private val audioQueue = LinkedBlockingQueue<Triple<ByteArray, Boolean, Int>>()
    /**
     * True while one chunk is being played; it keeps concurrent coroutines from starting a second
     * chunk.
     */
    private val isPlaying = AtomicBoolean(false)

    // 协程作用域
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
    private var listener: AudioStreamCallback? = null
    /**
     * Whether onPlaybackStarted was already sent for the current reply; reset when a chunk marked
     * as the end finishes.
     */
    private var audioExisted = false
    private var playerListener: Player.Listener? = null
    private var active = true

    /** Told of playback errors (the SSE reply player hands it in); null when nobody listens. */
    var monitorListener: AudioStreamMonitorCallback? = null

    fun setListener(listener: AudioStreamCallback) {
        this.listener = listener
    }

    /**
     * A null chunk is dropped, but an empty array is queued, so a reply with no sound still gets
     * onPlaybackStarted and onPlaybackEnded.
     */
    fun playAudio(mp3Data: ByteArray?, isEnd: Boolean, replyType: Int) {
        if (!active) {
            return
        }
        if (mp3Data != null) {
            XLog.d(TAG, "enqueue arraysize: ${mp3Data.size} isEnd: $isEnd")
            audioQueue.offer(Triple(mp3Data, isEnd, replyType))
            // Each chunk launches one attempt; if another chunk is playing, that attempt returns
            // and this chunk waits for the end handler to pick it up.
            processNextAudio()
        }
    }

    private fun processNextAudio() {
        ioScope.launch {
            // 如果当前已经有播放任务在进行，直接返回
            if (!isPlaying.compareAndSet(false, true)) {
                XLog.d(TAG, "is playing")
                return@launch
            }

            // 从队列中获取 MP3 数据
            val audioResult = audioQueue.poll()
            if (audioResult == null) {
                XLog.d(TAG, "no audio waiting to play")
                // Releasing the flag here lets the next offered chunk start playback.
                isPlaying.set(false)
                return@launch
            }
            if (audioResult.first.size == 0) {
                XLog.d(TAG, "empty audio, isEnd: ${audioResult.second}")
                if (!audioExisted){
                    listener?.onPlaybackStarted(audioResult.third)
                }
                audioExisted = true
                // Empty chunks never reach the player and go straight to the end handling, which
                // also moves on to the next queued chunk.
                onPlayAudioSegmentEnd(audioResult)
                return@launch
            }
            XLog.d(TAG, "play audio: ${audioResult.first.size}, isEnd: ${audioResult.second}")
            // 初始化 ExoPlayer
            if (player == null) withContext(Dispatchers.Main) { if (active) player = ExoPlayer.Builder(context).build() }

            // Only IOException from the file work is caught; it is reported with the "io" tag and
            // the chunk counts as finished so the queue keeps moving.
            try {
                // 清除上一个临时文件
                tempFile?.let {
                    if (it.exists()) {
                        it.delete()
                    }
                }

                // 创建一个新的临时文件保存当前的 MP3 数据
                tempFile = File.createTempFile("temp_mp3", ".mp3", context.getExternalFilesDir(null))
                FileOutputStream(tempFile).use {
                    it.write(audioResult.first)
                }

                val fileUri = Uri.fromFile(tempFile)

                // 使用 ProgressiveMediaSource 准备 MP3 格式，通过文件路径
                val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "Mp3Player"))
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(fileUri))
                // 设置播放结束监听

                withContext(Dispatchers.Main) {
                    // 播放 MP3 文件
                    player?.apply {
                        // A new listener is built per chunk, holding that chunk's triple, and
                        // removes itself on end or error so it never fires for later chunks.
                        playerListener = object : Player.Listener {
                            override fun onPlaybackStateChanged(state: Int) {
                                XLog.d(TAG, "state changed: $state")
                                when (state) {
                                    // READY can arrive for every chunk, but audioExisted limits
                                    // onPlaybackStarted to the first chunk of a reply.
                                    Player.STATE_READY -> {
                                        if (!audioExisted){
                                            listener?.onPlaybackStarted(audioResult.third)
                                        }
                                        audioExisted = true
                                    }
                                    Player.STATE_ENDED -> {
                                        playerListener?.let { listener -> removeListener(listener) }
                                        onPlayAudioSegmentEnd(audioResult)
                                    }

                                }
                            }

                            override fun onPlayerError(error: PlaybackException) {
                                XLog.e(TAG, "player error: " + error.stackTraceToString())
                                playerListener?.let { listener -> removeListener(listener) }
                                monitorListener?.onPlaybackError(audioResult.third, "play", error.message ?: "")
                                onPlayAudioSegmentEnd(audioResult)
                            }
                        }
                        addListener(playerListener!!)
                        volume = 1f
                        // Setting a new source replaces the previous chunk, so one player instance
                        // serves the whole queue.
                        setMediaSource(mediaSource)
                        prepare()
                        play()
                    }
                }
            } catch (e: IOException) {
                XLog.e(TAG, "error: " + e.stackTraceToString())
                monitorListener?.onPlaybackError(audioResult.third, "io", e.message ?: "")
                onPlayAudioSegmentEnd(audioResult)
            }
        }
    }


    // 播放结束后触发播放结束回调并播放下一段音频
    private fun onPlayAudioSegmentEnd(audio: Triple<ByteArray, Boolean, Int>) {
        XLog.d(TAG, "onPlayAudioSegmentEnd, size: ${audio.first.size} isEnd: ${audio.second}")
        // Cleared before processNextAudio so that its compareAndSet can succeed.
        isPlaying.set(false)
        XLog.d(TAG, "set isplaying false")
        // Resetting audioExisted here lets the next reply send onPlaybackStarted again.
        if (audio.second) {
            XLog.d(TAG, "player end")
            audioExisted = false
            listener?.onPlaybackEnded(audio.third)
        }
        processNextAudio() // 播放完成后，自动播放下一段 MP3 数据
    }

    /** Pauses the segment now playing; the queue keeps what is waiting. */
    fun pause() {
        player?.pause()
    }

    // 停止播放并释放资源
    fun stop() {
        // Set first so that playAudio drops every chunk from now on and processNextAudio does not
        // build a new player.
        active = false
        XLog.d(TAG, "stop")
        player?.apply {
            stop()
            release()
            player = null
        }
        tempFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }
        isPlaying.set(false)
        // Waiting chunks are discarded, and with the listener cleared no further end callbacks go
        // out.
        audioQueue.clear()
        listener = null
    }

    companion object {
        const val TAG = "Mp3Player"
    }
}

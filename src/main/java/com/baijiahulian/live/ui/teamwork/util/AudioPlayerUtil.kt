/*
 * Plays one local audio file at a time through a single MediaPlayer and reports its lifecycle
 * through a PlaybackCallback on the main thread. playAudio checks the file, tears down any earlier
 * player with stop, then builds and prepares a new one asynchronously. Once prepared, the player
 * starts and a 100 ms polling loop on mainHandler reports progress. pause, resume, stop and the
 * completion listener start or end that loop along with the player. The mediaPlayer,
 * currentAudioPath and callback fields are shared by every method, and release clears them when
 * the owner is done.
 */
package com.baijiahulian.live.ui.teamwork.util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * 音频播放工具类
 *
 * 主要功能：
 * 1. 播放本地存储的音频文件
 * 2. 支持播放、暂停、恢复、停止、跳转等操作
 * 3. 提供播放状态的回调监听（开始、暂停、完成、错误、进度更新）
 * 4. 自动管理资源的释放
 *
 * 使用示例：
 * ```
 * val player = AudioPlayerUtil(context)
 * player.playAudio(
 *     filePath = "/path/to/audio.mp3",
 *     callback = object : AudioPlayerUtil.PlaybackCallback {
 *         override fun onStart(duration: Int) {
 *             // 播放开始，duration为音频总时长（毫秒）
 *         }
 *         override fun onProgress(position: Int, duration: Int) {
 *             // 播放进度更新，position为当前位置，duration为总时长
 *         }
 *         override fun onComplete() {
 *             // 播放完成
 *         }
 *         override fun onError(errorMsg: String) {
 *             // 播放错误
 *         }
 *     }
 * )
 * ```
 */
class AudioPlayerUtil(private val context: Context) {

    // MediaPlayer实例，用于音频解码和播放
    private var mediaPlayer: MediaPlayer? = null

    // 当前播放的音频文件路径
    private var currentAudioPath: String? = null

    // 播放回调监听器
    private var callback: PlaybackCallback? = null

    // 主线程Handler，用于在主线程中执行回调
    private val mainHandler = Handler(Looper.getMainLooper())

    // 进度更新任务，定期更新播放进度
    private val progressRunnable = object : Runnable {
        // Reschedules itself only while the player is playing, so the loop ends on its own after a
        // pause or completion; a 3000 ms clip gets about 30 onProgress calls.
        override fun run() {
            try {
                mediaPlayer?.let {
                    if (it.isPlaying) {
                        val position = it.currentPosition
                        val duration = it.duration
                        // 在主线程中回调进度更新
                        postToMainThread {
                            callback?.onProgress(position, duration)
                        }
                        // 每100ms更新一次进度
                        mainHandler.postDelayed(this, 100)
                    }
                }
            } catch (e: Exception) {
                // 忽略异常，避免影响播放
            }
        }
    }

    /**
     * 在主线程中执行操作
     *
     * @param action 要执行的操作
     */
    private fun postToMainThread(action: () -> Unit) {
        // On the main thread the action runs synchronously; from any other thread it is queued, so
        // it fires after work already in the Handler queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前已在主线程，直接执行
            action()
        } else {
            // 切换到主线程执行
            mainHandler.post(action)
        }
    }

    /**
     * 播放本地音频文件
     */
    fun playAudio(
        filePath: String,
        callback: PlaybackCallback? = null
    ) {
        // 保存回调引用到类成员变量
        this.callback = callback

        // The field was swapped before the file check, so if the file is missing any earlier
        // player keeps playing and its progress ticks go to the new callback.
        try {
            // 检查文件是否存在
            val file = File(filePath)
            // A missing file is reported without calling stop, so current playback is left
            // untouched.
            if (!file.exists()) {
                postToMainThread {
                    callback?.onError("音频文件不存在")
                }
                return
            }

            // 停止当前播放
            stop()

            // 创建MediaPlayer实例
            mediaPlayer = MediaPlayer()
            // These listeners capture the callback parameter, not the field, so start, completion
            // and error events stay bound to this call's callback even if a later call replaces
            // the field.
            mediaPlayer?.apply {
                // 设置音频属性
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )

                // 设置数据源
                setDataSource(filePath)
                // Recorded only after setDataSource succeeds; if it throws, the catch block calls
                // stop, which clears the path again.
                currentAudioPath = filePath

                // 设置准备完成监听器
                setOnPreparedListener {
                    // Duration in ms is read before start, so onStart always arrives before the
                    // first onProgress.
                    val duration = it.duration
                    postToMainThread {
                        callback?.onStart(duration)
                    }
                    // startProgressTracking first removes any pending tick, so only one polling
                    // loop runs at a time.
                    it.start()
                    // 开始进度更新
                    startProgressTracking()
                }

                // 设置播放完成监听器
                setOnCompletionListener {
                    // isPlaying is already false here, so removing the pending tick avoids one
                    // last empty run of the loop.
                    postToMainThread {
                        callback?.onComplete()
                    }
                    // 停止进度更新
                    stopProgressTracking()
                }

                // 设置错误监听器
                setOnErrorListener { _, what, extra ->
                    val errorMsg = "播放错误: what=$what, extra=$extra"
                    postToMainThread {
                        callback?.onError(errorMsg)
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also
                    // invoke the completion listener.
                    true
                }

                // 异步准备（不阻塞主线程）
                prepareAsync()
            }

        } catch (e: Exception) {
            // 异常处理
            stop()
            // stop releases the partly built player before the error is reported; a null exception
            // message falls back to the fixed text.
            postToMainThread {
                callback?.onError("播放失败: ${e.message ?: "未知错误"}")
            }
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        try {
            mediaPlayer?.let {
                // Acts only while playing, so pausing an idle, preparing or already paused player
                // does nothing and sends no onPause.
                if (it.isPlaying) {
                    it.pause()
                    // 停止进度更新
                    stopProgressTracking()
                    postToMainThread {
                        callback?.onPause()
                    }
                }
            }
        } catch (e: Exception) {
            postToMainThread {
                callback?.onError("暂停失败: ${e.message}")
            }
        }
    }

    /**
     * 恢复播放
     */
    fun resume() {
        try {
            mediaPlayer?.let {
                // Not playing covers both the paused and completed states; after completion, start
                // plays the file again from the beginning.
                if (!it.isPlaying) {
                    it.start()
                    // 恢复进度更新
                    startProgressTracking()
                    postToMainThread {
                        callback?.onResume()
                    }
                }
            }
        } catch (e: Exception) {
            postToMainThread {
                callback?.onError("恢复播放失败: ${e.message}")
            }
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        try {
            // 停止进度更新
            stopProgressTracking()

            // Tracking was removed first so no tick reads a released player; reset then release
            // frees the decoder.
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.reset()
                it.release()
            }
            // With the player nulled, later getters return 0 or false, and pause, resume and seek
            // do nothing.
            mediaPlayer = null
            currentAudioPath = null
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * 跳转到指定位置
     *
     * @param position 位置（毫秒）
     */
    fun seekTo(position: Int) {
        try {
            // With no player this is ignored; the new position reaches listeners only on the next
            // progress tick.
            mediaPlayer?.seekTo(position)
        } catch (e: Exception) {
            postToMainThread {
                callback?.onError("跳转失败: ${e.message}")
            }
        }
    }

    /**
     * 获取当前播放位置（毫秒）
     */
    fun getCurrentPosition(): Int {
        // Returns 0 when there is no player or when the player throws in its current state.
        return try {
            mediaPlayer?.currentPosition ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取音频总时长（毫秒）
     */
    fun getDuration(): Int {
        return try {
            mediaPlayer?.duration ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        return try {
            mediaPlayer?.isPlaying ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取当前播放的音频路径
     */
    fun getCurrentAudioPath(): String? = currentAudioPath

    /**
     * 设置音量
     *
     * @param volume 音量大小（0.0f - 1.0f）
     */
    fun setVolume(volume: Float) {
        try {
            // Clamped and applied to both channels: 1.5 becomes 1.0 and -0.2 becomes 0.0.
            val safeVolume = volume.coerceIn(0f, 1f)
            mediaPlayer?.setVolume(safeVolume, safeVolume)
        } catch (e: Exception) {
            postToMainThread {
                callback?.onError("设置音量失败: ${e.message}")
            }
        }
    }

    /**
     * 开始进度更新
     */
    private fun startProgressTracking() {
        stopProgressTracking()
        // Posting rather than calling run directly makes the first progress report arrive on the
        // main thread.
        mainHandler.post(progressRunnable)
    }

    /**
     * 停止进度更新
     */
    private fun stopProgressTracking() {
        mainHandler.removeCallbacks(progressRunnable)
    }

    /**
     * 释放资源
     */
    fun release() {
        // Only the callback is cleared beyond what stop does, so the instance can be reused by a
        // later playAudio call.
        stop()
        callback = null
    }

    /**
     * 播放回调接口
     */
    interface PlaybackCallback {
        /**
         * 播放开始
         * @param duration 音频总时长（毫秒）
         */
        fun onStart(duration: Int) {}

        /**
         * 播放进度更新
         * @param position 当前播放位置（毫秒）
         * @param duration 音频总时长（毫秒）
         */
        fun onProgress(position: Int, duration: Int) {}

        /**
         * 播放完成
         */
        fun onComplete() {}

        /**
         * 播放暂停
         */
        fun onPause() {}

        /**
         * 播放恢复
         */
        fun onResume() {}

        /**
         * 播放错误
         * @param errorMsg 错误信息
         */
        fun onError(errorMsg: String) {}
    }
}

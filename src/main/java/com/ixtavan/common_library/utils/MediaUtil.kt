/*
 * Owns one shared MediaPlayer for short audio clips. playMp3 frees the current player unless it is
 * already playing the same file. It then builds a new FlyingPetalsMediaPlayer from a file path, an
 * asset, or a path prepared asynchronously, chosen by type. mediaPlayer exposes that player so
 * callers such as MediaSyncPlayer can attach listeners after the call, and onError routes setup
 * failures to the player's own listener. getMediaDuring reads a clip's length without playing it.
 */
package com.ixtavan.common_library.utils

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.system.ErrnoException
import com.ixtavan.common_library.app.AppConfig
import java.io.IOException

object MediaUtil {
    private const val TAG = "MediaUtil"
    /**
     * Holds the only live player; it is set to null after each release so the next call starts
     * fresh.
     */
    private var mp3MediaPlayer: FlyingPetalsMediaPlayer? = null
    /**
     * Name last passed to playMp3, compared against the next one to skip restarting the same clip.
     */
    private var oldFileName: String = ""

    fun playMp3(fileName: String, type: Int) {
        if (fileName.isEmpty()) {
            return
        }
        XLog.d(TAG, "playMp3 fileName = [" + fileName + "], type = [" + type + "]")
        try {
            if (null != mp3MediaPlayer) {
                if (mp3MediaPlayer!!.isPlaying) {
                    //正在播放相同的音频时直接return（点击正确音效除外）
                    if (oldFileName.isNotEmpty() && fileName.isNotEmpty() && fileName == oldFileName && fileName != "voice/tone_click_right_character.mp3") {
                        XLog.d(TAG, "return oldFileName = [" + oldFileName + "], fileName = [" + fileName + "]")
                        return
                    }
                    XLog.d(TAG, "stop oldFileName = [" + oldFileName + "], fileName = [" + fileName + "]")
                    mp3MediaPlayer!!.reset()
                    mp3MediaPlayer!!.release()
                    mp3MediaPlayer = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e(TAG, "外层 e = [" + e + "]")
            try {
                mp3MediaPlayer!!.reset()
                mp3MediaPlayer!!.release()
                mp3MediaPlayer = null
            } catch (e: Exception) {
                e.printStackTrace()
                onError()
                XLog.e(TAG, "内层 e = [" + e + "]")
            }
        }

        // Runs on every path that reaches here, so a player that is paused or finished, not just
        // one that is playing, is also freed before the new one is built.
        releasePlayer()

        oldFileName = fileName

        // Type values other than 0, 1 and 2 leave mp3MediaPlayer null, so nothing plays and
        // mediaPlayer returns null.
        when (type) {
            // 文件路径，同步准备
            0 -> {
                mp3MediaPlayer = FlyingPetalsMediaPlayer()
                try {
                    mp3MediaPlayer!!.setDataSource(fileName)
                    mp3MediaPlayer!!.prepare()

                    mp3MediaPlayer!!.start()
                    XLog.i(TAG, "play fileName = [" + fileName + "], type = [" + type + "]")
                } catch (e: IOException) {
                    e.printStackTrace()
                    onError()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    onError()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    onError()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    onError()
                } catch (e: ErrnoException) {
                    e.printStackTrace()
                    onError()
                }
            }
            // assets 中的文件
            1 -> {
                // An asset that cannot be opened makes openFd throw before any player exists, and
                // that exception leaves playMp3.
                val afd = AppConfig.application.assets.openFd(fileName)
                mp3MediaPlayer = FlyingPetalsMediaPlayer()
                try {
                    mp3MediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    mp3MediaPlayer!!.prepare()
                    mp3MediaPlayer!!.start()
                } catch (e: Exception) {
                    onError()
                    e.printStackTrace()
                } finally {
                    // The descriptor is closed once setup has run, whether or not playback
                    // started.
                    afd.close()
                }
                XLog.i(TAG, "play fileName = [" + fileName + "], type = [" + type + "]")
            }

            // 异步准备，准备完成后开始播放
            2 -> {
                mp3MediaPlayer = FlyingPetalsMediaPlayer()
                try {
                    mp3MediaPlayer!!.setDataSource(fileName)
                    mp3MediaPlayer!!.prepareAsync()
                    // start waits for the prepared callback, so playMp3 returns before the clip
                    // has begun.
                    mp3MediaPlayer!!.setOnPreparedListener {
                        mp3MediaPlayer!!.start()
                    }
                    XLog.i(TAG, "play fileName = [" + fileName + "], type = [" + type + "]")
                } catch (e: IOException) {
                    e.printStackTrace()
                    onError()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    onError()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    onError()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    onError()
                }
            }
        }
    }

    fun releasePlayer() {
        // Builds a throwaway Throwable only to log the caller's stack trace.
        XLog.d(TAG, "releasePlayer oldFileName = [" + oldFileName + "] " + Throwable().stackTraceToString())
        try {
            if (mp3MediaPlayer != null) {
                mp3MediaPlayer!!.reset()
            }
            if (mp3MediaPlayer != null) {
                mp3MediaPlayer!!.release()
            }
            mp3MediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e(TAG, "releasePlayer oldFileName = [" + oldFileName + "], e = [" + e + "]")
        }
    }

    val mediaPlayer: MediaPlayer?
        get() {
            return mp3MediaPlayer
        }

    /**
     * Reports a setup failure as a completion with a null player, so a waiting caller is released;
     * does nothing when there is no player or no listener.
     */
    private fun onError() {
        if (mp3MediaPlayer != null) {
            if (mp3MediaPlayer!!.listener != null) {
                mp3MediaPlayer!!.listener!!.onCompletion(null)
            }
        }
    }

    /**
     * 获取音频时长（毫秒）
     */
    fun getMediaDuring(path: String): Long {
        XLog.d(TAG, "getMediaDuring path : $path")
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var during: Long = 0
        try {
            // Any failure, including a missing file, is swallowed and leaves the result at 0.
            mediaMetadataRetriever.setDataSource(path)
            val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (duration != null) {
                // METADATA_KEY_DURATION is a decimal string of milliseconds, so "3200" becomes
                // 3200L.
                during = duration.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever.release()
        }
        return during
    }
}

/*
 * Wraps one privately owned AudioManager as a single shared player and forwards every control call
 * to it unchanged. Its state properties are read straight from that manager, so each caller
 * observes the same playback, queue, progress and connection streams. The only value it computes
 * itself is the speed mode, which it maps from the shared playback state.
 */
package com.callaria.audioplayer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.callaria.audioplayer.constant.obtainAudioSpeedMode
import com.callaria.audioplayer.model.PlayMusicListConfig
import com.callaria.audioplayer.player.AudioManager
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

/**
 * @describe：全局播放器
 */
class GlobalAudioPlayer {

    /**
     * Each call returns the same object, the one held by InstanceHelper.
     */
    companion object {

        fun instance() = InstanceHelper.sSingle
    }

    /**
     * The JVM initialises this object on first access, so the single player is built once, on the
     * first instance() call.
     */
    object InstanceHelper {
        private val instance = GlobalAudioPlayer()
        val sSingle
            get() = instance
    }

    /**
     * Every state below reads from this one manager, so all of them share a single source.
     */
    private val audioManager = AudioManager()

    /**
     * 播放状态
     */
    val playbackState = audioManager.playbackShared

    /**
     * 播放的音乐的信息
     */
    val playingInfoState = audioManager.playingInfoState

    /**
     * 正在播放音乐发生改变
     */
    val playAudioChangedState = audioManager.playAudioChangedState

    /**
     * 播放列表信息
     */
    val musicListState = audioManager.musicListState

    /**
     * 歌词位置信息
     */
    val lyricPositionState = audioManager.lyricPositionState

    /**
     * 连接状态
     */
    val connectState = audioManager.connectState

    /**
     * 播放进度
     */
    val positionState = audioManager.positionState

    /**
     * 缓冲位置进度
     */
    val bufferingPositionState = audioManager.bufferingPositionState

    /**
     * 循环模式
     */
    val repeatModeState = audioManager.repeatModeState

    /**
     * 播放速度模式
     */
    val speedModeState = audioManager.playbackShared.map {
        // Each playback-state emission is reduced to a speed mode built from its playbackSpeed
        // value.
        obtainAudioSpeedMode(it.playbackSpeed)
    }.distinctUntilChangedBy {
        // Consecutive equal modes are dropped: if two playback updates in a row carry the same
        // speed, collectors see only the first.
        it
    }

    /**
     * 播放完成回调
     */
    val playbackCompleteState = audioManager.playbackCompleteState

    /**
     * 连接
     */
    fun connect() {
        audioManager.connect()
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        audioManager.disconnect()
    }

    /**
     * 暂停
     */
    fun pause() {
        audioManager.pause()
    }

    /**
     * 播放
     */
    fun play() {
        audioManager.play()
    }

    /**
     * 播放指定id的音频
     */
    fun playById(id: String) {
        audioManager.playById(id)
    }

    /**
     * 用于准备播放
     */
    fun prepare() {
        audioManager.prepare()
    }

    /**
     * 移除音频队列中音乐
     */
    fun removeMusic(ids: List<String>) {
        audioManager.removeMusic(ids)
    }

    /**
     * 指定播放位置
     */
    fun seekTo(position: Long) {
        audioManager.seekTo(position)
    }

    /**
     * 配置播放列表
     */
    fun setMusicList(
        list: ArrayList<MediaMetadataCompat>,
        musicListConfig: PlayMusicListConfig = PlayMusicListConfig()
    ) {
        // A caller that passes only the list gets a default PlayMusicListConfig.
        audioManager.setMusicList(list, musicListConfig)
    }

    /**
     * 设置播放操作模式
     */
    fun setPlayOperateMode(mode: Int) {
        audioManager.setPlayOperateMode(mode)
    }

    /**
     * 循环模式
     *
     * @param mode
     * [PlaybackStateCompat.REPEAT_MODE_NONE],
     * [PlaybackStateCompat.REPEAT_MODE_ONE],
     * [PlaybackStateCompat.REPEAT_MODE_ALL],
     * [PlaybackStateCompat.REPEAT_MODE_GROUP]
     */
    fun setRepeatMode(mode: Int) {
        audioManager.setRepeatMode(mode)
    }

    /**
     * 倍速播放
     */
    fun setSpeedMode(value: Float) {
        audioManager.setSpeedMode(value)
    }

    /**
     * 跳到下一首
     */
    fun skipToNext() {
        audioManager.skipToNext()
    }

    /**
     * 跳到上一首
     */
    fun skipToPrevious() {
        audioManager.skipToPrevious()
    }

    /**
     * 在正在播放的列表中跳到指定id播放
     */
    fun skipToQueueItem(id: Long) {
        // Unlike playById, this takes a Long queue item id rather than a String media id.
        audioManager.skipToQueueItem(id)
    }

    /**
     * 停止
     */
    fun stop() {
        audioManager.stop()
    }
}

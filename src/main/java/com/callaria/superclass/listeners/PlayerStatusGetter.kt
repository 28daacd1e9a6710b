package com.callaria.superclass.listeners

import android.os.Bundle

import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.model.PlayVideoModel

import kotlin.Pair

/**
 * 播放信息和状态的接口
 */
interface PlayerStatusGetter {
    /**
     * 播放器配置
     */
    var videoPlayerConfig: VideoPlayerConfig

    /**
     * 获取视频播放模式
     * @return Int
     */
    val playerMode: Int

    /**
     * 获取视频播放状态
     * @return VideoPlayerStatus
     */
    val playerStatus: VideoPlayerStatus

    /**
     * 获取视频长度
     * @return Int
     */
    val duration: Int

    /**
     * Kept separate from duration and both are typed Int; this interface fixes no relation between
     * them, so check the implementation before using one in place of the other.
     */
    val durationMs: Int

    /**
     * 视频当前播放位置
     * @return Int
     */
    val currentPosition: Int

    /**
     * 获取播放器缓存百分比
     * @return Int 0~100
     */
    val bufferPercentage: Int

    /**
     * 获取当前播放倍率
     * @return Float
     */
    val playRate: Float

    /**
     * 是否正在播放
     * @return Boolean
     */
    val isPlaying: Boolean

    /**
     * 是否视频初始化中
     * @return Boolean
     */
    val isPreparing: Boolean

    /**
     * 视频宽高
     * @return Pair<Int,Int>
     */
    var videoSize: Pair<Int?, Int?>

    /**
     * 初始化播放器
     * @param config 播放器配置
     */
    fun initPlayer(config: VideoPlayerConfig)

    /**
     * 开始播放
     * @param playVideoModel PlayVideoModel
     */
    fun startPlay(playVideoModel: PlayVideoModel)

    /**
     * 暂停播放
     */
    fun pausePlayVideo()

    /**
     * 停止视频播放
     */
    fun stopPlayVideo()

    /**
     * 播放
     */
    fun play()

    /**
     * 显示提示
     * @param msg String
     */
    fun showInnerToast(msg: String)

    /**
     * 下一个视频
     * @param hasNext Boolean 是否有下一个
     */
    fun hasNextVideo(hasNext: Boolean)

    /**
     * 设置是否自动开始播放
     * @param autoPlay Boolean
     */
    fun setAutoPlay(autoPlay: Boolean)

    /**
     * 进入全屏
     */
    fun startFullScreen()

    /**
     * 退出全屏
     */
    fun stopFullScreen()

    /**
     * 添加事件响应
     * @param listener 事件监听[PlayEventListener]
     */
    fun addEventListener(listener: PlayEventListener)

    /**
     * 静音
     */
    fun mute()

    /**
     * 解除静音
     */
    fun unMute()

    /**
     * 通知组件事件
     */
    fun notifyComponentEvent(eventCode: Int, bundle: Bundle)

    /**
     * 设置是否锁定屏幕旋转
     * @param isLock Boolean
     */
    fun switchOriLock(isLock: Boolean)

    /**
     * This contract does not say whether other members may be called after it returns, or how it
     * relates to stopPlayVideo; treat both as implementation-defined.
     */
    fun destroyPlayer()

}

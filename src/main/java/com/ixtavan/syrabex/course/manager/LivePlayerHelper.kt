/*
 * Applies one fixed playback setup to an AliPlayer: buffer and cache limits, position callback
 * interval, network retry and timeout, background colour, the caller's scale mode, and no autoplay
 * or looping.
 */
package com.ixtavan.syrabex.course.manager

import android.graphics.Color
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer

object LivePlayerHelper {

    fun setPlayerConfig(player: AliPlayer, scaleModel: IPlayer.ScaleMode) {
        //设置缓冲区
        val playerConfig = player.config
        //设置缓冲区大小,500---200000
        playerConfig.mStartBufferDuration = 500 // 起播缓冲区时长
        playerConfig.mMaxBufferDuration = 200000 // 最大缓冲区时长
        //开启本地缓存
        playerConfig.mEnableLocalCache = true
        playerConfig.mHighBufferDuration = 500
        //播放过程中位置回调时间间隔单位毫秒
        playerConfig.mPositionTimerIntervalMs = 100
        //重连次数
        playerConfig.mNetworkRetryCount = 1//网络重试次数
        // The value is 5 * 1000 = 5000; the leading factor of 1 does not change it.
        playerConfig.mNetworkTimeout = 1 * 5 * 1000//最大超时时间
        player.config = playerConfig
        player.setVideoBackgroundColor(Color.parseColor("#151624"))
        player.scaleMode = scaleModel
        //不自动播放
        player.isAutoPlay = false
        // With autoplay and looping both off, the caller has to start playback itself.
        player.isLoop = false
    }

}

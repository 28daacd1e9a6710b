/*
 * Handles watchdog timeouts for a live player by counting them over a sliding one-minute window of
 * timestamps. While fewer than three recent timeouts are recorded, it rebuilds the current source,
 * keeping its settings and position. Once three are recorded, it reports the error instead.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.utils.XLog
import com.framework.syrabex.ttplayer.BaseLiveTTPlayer
import com.google.gson.Gson

import kotlin.collections.ArrayDeque

open class LiveTTPlayer(context: Context) : BaseLiveTTPlayer(context) {
    private val exceptions = ArrayDeque<Long>() // 存储异常发生的时间戳
    private val exceptionLimit = 3 // 设置阈值
    private val errorTimeWindow = 60 * 1000L // 异常时间戳允许的差值（1分钟）
    @Synchronized
    private fun cleanupOldExceptions(currentTime: Long) {
        // 清理一分钟之前的异常记录
        while (exceptions.isNotEmpty() && currentTime - exceptions.first() > errorTimeWindow) {
            exceptions.removeFirst()
        }
    }
    private fun restart(needStart: Boolean) {
        XLog.d(TAG, "restart -> needStart=$needStart")
        val vid = this.mVid
        val token= this.mToken
        val url=this.mCurrentUrl
        var seekTime = getCurrentPosition()
        // A position of zero or less falls back to the seek position still pending, so a restart
        // before playback began keeps its target.
        seekTime = if (seekTime <= 0) mNeedSeekPosition else seekTime
        val autoPlay = this.mAutoPlay
        val looping = this.mLooping
        this.mCurrentUrl = ""
        setVideoResource(
           vid=vid,
            token= token,
            url=url,
            autoPlay=false
        )
        setAutoPlay(autoPlay)
        setLooping(looping)
        if (seekTime > 0) {
            seekTo(seekTime)
        }
        // Error code -12306 passes false here, so that case only prepares.
        if (needStart && isResume && commandPlaying) {
            start()
        } else {
            prepare()
        }
    }
    override fun onWatchDogError(errorInfo: ErrorInfo) {
        XLog.d(TAG, "LiveTTPlayer.onWatchDogError -> errorInfo = ${Gson().toJson(errorInfo)}")
        onPlayerReport("yd_player_error_time_out", errorInfo)
        val currentTime = System.currentTimeMillis()
        exceptions.addLast(currentTime)
        // 清理一分钟前的异常记录
        cleanupOldExceptions(currentTime)

        // For example, timeouts at 0s, 30s and 50s give three entries and raise the error. A
        // timeout at 70s would instead drop the 0s entry and restart.
        if (exceptions.size >= exceptionLimit) {
            onError(errorInfo)
            exceptions.clear()
        } else if (errorInfo.errorCode == -12306) {
            restart(false)
        }else{
            restart(true)
        }
    }
}

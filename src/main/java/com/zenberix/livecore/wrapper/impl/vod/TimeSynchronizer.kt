/*
 * Keeps a video played from file in step with a server clock. Each timestamp from the user-count
 * stream, and the one passed through initCheck, becomes an expected position (seconds since room
 * start) that is compared with the player position. Small gaps are closed by a temporary faster or
 * slower play rate, with a delayed main-thread reset to rate 1. Large gaps cause a seek, or a stop
 * past the video end. Call release to end the subscription and any pending reset.
 */
package com.zenberix.livecore.wrapper.impl.vod

import android.os.Handler
import android.os.Looper

import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPRxUtils
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.math.abs

class TimeSynchronizer(
        private val vodPlayer: ZenbeRixVideoPlayer,
        sdkContext: LPSDKContext,
        private val config: TimeSyncConfig = TimeSyncConfig()
) {

    /**
     * Divided by 1000 to match the stamps in checkPlayTime, which fall back to the device clock
     * divided by 1000.
     */
    private val startTimeTs = sdkContext.roomInfo.startTimeTs / 1000
    private val durationTs = sdkContext.roomInfo.pseudoLiveVideoInfo.videoInfo.meta.duration
    private val startTimeText = sdkContext.roomInfo.startTime
    private val fastAPIts = sdkContext.nativeInfo.timestamp
    private val disposable : Disposable
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel a pending reset before a new one is
     * posted or a seek happens.
     */
    private val recoverRunnable = Runnable { resetPlayRate() }

    /**
     * The callback property is read on each status change, so a videoPlayStatusChangeCallback set
     * after construction still receives events.
     */
    private val roomStatusCommander = RoomStatusCommander(sdkContext).apply {
        roomVideoPlayStatusChange = {
            LPFileLog.d(TimeSynchronizer::class.java,"roomVideoPlayStatusChange :$it")
            videoPlayStatusChangeCallback?.invoke(it)
        }
    }

    init {
        // Observed on the main thread, so checks run one after another with the Handler's reset.
        disposable = sdkContext.globalVM.publishSubjectUserCount
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    checkPlayTime(it.timestamp)
                    roomStatusCommander.updateStartPlayTime(it.timestamp)
                }
    }

    var correctTimeCallback : ((correctTime :Long, timeDelta :Long) -> Unit)? = null
    var videoPlayStatusChangeCallback: ((LPConstants.LiveVideoPlayStatus) -> Unit)? = null
    var videoPlaySeekBeginEnd : ((seekBegin : Int ,seekEnd : Int) -> Unit)? = null

    /**
     * 时间校准
     */
    private fun checkPlayTime(timestamp: Long) {
        // A zero timestamp falls back to the device clock.
        val stamp = timestamp.takeIf { it != 0L } ?: System.currentTimeMillis() / 1000
        val currentPosition = vodPlayer.currentPosition
        // For example, a stamp of 1000 with startTimeTs 940 gives 60. A player at 55 then yields
        // timeDelta 5, so the player is behind.
        val correctTime = stamp - startTimeTs
        val timeDelta = correctTime - currentPosition
        val absTimeDelta = abs(timeDelta)
        if (correctTime < 0){
            LPFileLog.d(TimeSynchronizer::class.java,"correctTime<0:$correctTime")
            return
        }
        correctTimeCallback?.invoke(correctTime, timeDelta)
        // With thresholdIgnore 2 and thresholdSeek 10, an absolute gap of 5 changes the rate, 15
        // seeks or stops, and 1 changes nothing.
        if (absTimeDelta in config.thresholdIgnore..config.thresholdSeek) {
            adjustPlayRate(timeDelta)
        } else if (absTimeDelta > config.thresholdSeek) {
            // 时间差太多跳回去
            mainHandler.removeCallbacks(recoverRunnable)
            resetPlayRate()
            val duration = vodPlayer.duration
            val _stamp = stamp - startTimeTs
            // Seeks only when the target lies inside the video; past its end, a playing player is
            // stopped.
            if (_stamp < duration) {
                videoPlaySeekBeginEnd?.invoke(currentPosition.toInt(),(_stamp.toInt() - 1))
                vodPlayer.seek(_stamp.toInt())
                LPFileLog.d(TimeSynchronizer::class.java, "seek begin:$currentPosition end ${(_stamp.toInt() - 1)}")
            } else if (vodPlayer.isPlaying) {
                vodPlayer.stop()
            }
        }
    }

    /**
     * A negative delta means the player is ahead, so it slows down; a positive delta means it
     * speeds up. Rate 1 returns after the computed catch-up time.
     */
    private fun adjustPlayRate(timeDelta: Long) {
        // 按速率步长计算追赶时间（毫秒）
        val duration = (abs(timeDelta) / config.playRateStep * 1000).toLong()

        if (timeDelta < 0) {
            if (!config.enableSlowdown) {
                // 直接进行恢复
                resetPlayRate()
                return
            } else if (vodPlayer.getPlayRate() == config.slowDownRate) {
                return
            }
            slowdown()

        } else {
            if (vodPlayer.getPlayRate() == config.speedUpRate) {
                return
            }
            speedup()
        }
        mainHandler.removeCallbacks(recoverRunnable)
        mainHandler.postDelayed(recoverRunnable, duration)
    }

    private fun resetPlayRate() {
        LPFileLog.d(TimeSynchronizer::class.java,"resetPlayRate")
        if (vodPlayer.getPlayRate() != 1f) {
            vodPlayer.setPlayRate(1f)
        }
    }

    private fun slowdown() {
        LPFileLog.d(TimeSynchronizer::class.java,"slowdown")
        vodPlayer.setPlayRate(config.slowDownRate)
    }

    private fun speedup() {
        LPFileLog.d(TimeSynchronizer::class.java,"speedup")
        vodPlayer.setPlayRate(config.speedUpRate)
    }

    /**
     * 初始化时进行调用一次
     */
    fun initCheck() {
        // A zero fastAPIts falls back to the device clock in checkPlayTime.
        checkPlayTime(fastAPIts)
    }

    fun release() {
        LPRxUtils.dispose(disposable)
        roomStatusCommander.release()
        mainHandler.removeCallbacks(recoverRunnable)
    }
}

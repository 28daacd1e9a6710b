/*
 * Extends BaseTTPlayer for live streams with a watchdog made of three 10-second timeouts on a
 * main-thread handler. Each arming method first cancels all three, so at most one timeout is
 * pending at a time. prepare arms the prepare timeout and onPrepared clears it. start arms the
 * start timeout. Render start and position advances replace it with the playing timeout. Pause,
 * stop, complete, error, release and destroy clear it. A timeout goes through onWatchDogError into
 * onError. Lifecycle steps also send named report events through onPlayerReport.
 */
package com.framework.syrabex.ttplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.data.MDPlayerConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.report.VolcReportConstants
import com.google.gson.Gson

open class BaseLiveTTPlayer(context: Context, tag: String = "") : BaseTTPlayer(context, tag) {

    /**
     * The handler is bound to the main looper, so timeout runnables run on the main thread, and
     * cancelWatchDog can remove them by identity.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mPrepareTimeoutRunnable = Runnable {
        XLog.d(TAG, "prepare timeout runnable -> timeout")
        onWatchDogError(ErrorInfo().apply {
            errorCode = -12306
            errorMsg = "live_player_error_type_prepare_time_out"
        })
    }
    private var mStartTimeoutRunnable = Runnable {
        XLog.d(TAG, "LiveTTPlayer.start timeout runnable -> timeout")
        onWatchDogError(ErrorInfo().apply {
            errorCode = -12307
            errorMsg = "live_player_start_type_playing_time_out"
        })
    }
    /**
     * Fires only if no new position arrives within 10 seconds of the last advance, or of the first
     * rendered frame.
     */
    private var mPlayingTimeoutRunnable = Runnable {
        XLog.d(TAG, "LiveTTPlayer.playing timeout runnable -> timeout")
        onWatchDogError(ErrorInfo().apply {
            errorCode = -12308
            errorMsg = "live_player_error_type_playing_time_out"
        })

    }
    /**
     * lastPosition stays 0 until a nonzero position arrives, so the stall check below skips the
     * start of playback.
     */
    private var lastPosition = 0L
    private var lastPositionRecordTime = 0L

    override fun getConfig(): MDPlayerConfig {
        return MDPlayerConfig().apply {
            // The buffer duration is 20 * 1000 = 20000 ms.
            bufferDuration = 20 * 1000L
        }
    }

    private fun cancelWatchDog() {
        mHandler.removeCallbacks(mPrepareTimeoutRunnable)
        mHandler.removeCallbacks(mStartTimeoutRunnable)
        mHandler.removeCallbacks(mPlayingTimeoutRunnable)
    }

    override fun onActivityDestroy() {
        XLog.d(TAG, "LiveTTPlayer.onDestroy")
        super.onActivityDestroy()
        cancelWatchDog()
    }

    override fun onComplete() {
        XLog.d(TAG, "LiveTTPlayer.onCompletion")
        super.onComplete()
        cancelWatchDog()
        onPlayerReport("yd_player_complete")
    }

    /**
     * Cancelling first stops a timeout that is still pending from raising a second error after
     * this one.
     */
    override fun onError(errorInfo: ErrorInfo) {
        cancelWatchDog()
        XLog.d(TAG, "LiveTTPlayer.onError -> errorInfo = ${Gson().toJson(
            errorInfo
        )}")
        super.onError(errorInfo)
        onPlayerReport("yd_player_error", errorInfo)
    }

    override fun onPause() {
        XLog.d(TAG, "onPause")
        super.onPause()
        cancelWatchDog()
        onPlayerReport("yd_player_on_pause")
    }

    /**
     * 统计播放器事件
     */
    protected fun onPlayerReport(event: String, errorInfo: ErrorInfo? = null) {
        // Every report carries the current URL and TAG. An error message is added only when
        // errorInfo is given, formatted as code, then a space, then the message.
        VolcReportConstants.onEvent(event)
            .apply {
                if (errorInfo != null) {
                    addParam("message", "${errorInfo.errorCode} ${errorInfo.errorMsg}")
                }
                addParam("video", mCurrentUrl)
                addParam("player", TAG)
            }
            .report()
    }

    override fun onPositionChanged(position: Long) {
        super.onPositionChanged(position)
        // A repeated nonzero position returns early without re-arming, so the playing timeout set
        // at the last real advance keeps counting. For example, with positions 1000, 1500, 1500,
        // 1500, the timeout was armed at the first 1500 and fires 10 s later if nothing changes.
        // Repeated 0 positions re-arm it each time.
        if (lastPosition > 0 && lastPosition == position) {
            val overTime = System.currentTimeMillis() - lastPositionRecordTime
            XLog.d(TAG, "LiveTTPlayer.onPositionChanged -> position=$position,overTime=$overTime")
            return
        }

        sendPlayingWatchDog()
        lastPosition = position
        lastPositionRecordTime = System.currentTimeMillis()
    }

    override fun onPrepared() {
        XLog.d(TAG, "LiveTTPlayer.onPrepared -> mAutoPlay = $mAutoPlay,isResume${isResume}")
        super.onPrepared()
        cancelWatchDog()
        // Auto-start happens only when autoplay was requested and isResume is true, and it arms
        // the start timeout again.
        if (mAutoPlay && isResume) {
            start()
        }
        onPlayerReport("yd_player_prepared")
    }

    override fun onRenderStart() {
        // The playing timeout replaces the start timeout here only for autoplay.
        if (mAutoPlay) {
            sendPlayingWatchDog()
        }
        super.onRenderStart()
        XLog.d(TAG, "LiveTTPlayer.onRenderingStart -> autoPlay = $mAutoPlay")
        onPlayerReport("yd_player_render_first")
    }

    override fun onStart() {
        super.onStart()
        onPlayerReport("yd_player_on_start")
    }

    override fun onStop() {
        super.onStop()
        cancelWatchDog()
        // This reports the same event name as onPause.
        onPlayerReport("yd_player_on_pause")
    }

    /**
     * The default calls onError, which cancels the watchdog and reports yd_player_error, then
     * reports yd_player_error_time_out, so a timeout produces two reports.
     */
    open fun onWatchDogError(errorInfo: ErrorInfo) {
        XLog.d(TAG, "LiveTTPlayer.onWatchDogError -> errorInfo = ${Gson().toJson(
            errorInfo
        )}")
        onError(errorInfo)
        onPlayerReport("yd_player_error_time_out", errorInfo)
    }

    override fun pause() {
       XLog.d(TAG, "pause -> ${Throwable().stackTraceToString()}")
        super.pause()
        cancelWatchDog()
        onPlayerReport("yd_player_pause")
    }

    override fun prepare() {
        // With an empty URL there is no timeout, no prepare call and no report.
        if (mCurrentUrl.isEmpty()) {
            XLog.d(TAG, "prepare -> url is empty")
            return
        }
        sendPrepareWatchDog()
        super.prepare()
        onPlayerReport("yd_player_prepare")
    }

    override fun release() {
        super.release()
        cancelWatchDog()
    }

    /**
     * 看门狗，开启后检测10秒未响应回调onWatchDogError
     */
    protected open fun sendPlayingWatchDog() {
        cancelWatchDog()
        // If isResume or commandPlaying is false, this only clears all timeouts and arms none.
        if (isResume && commandPlaying) {
            mHandler.postDelayed(mPlayingTimeoutRunnable, 10 * 1000)
        }
    }

    protected open fun sendPrepareWatchDog() {
        XLog.d(TAG, "sendPrepareWatchDog")
        cancelWatchDog()
        mHandler.postDelayed(mPrepareTimeoutRunnable, 10 * 1000)
    }

    protected open fun sendStartWatchDog() {
        XLog.d(TAG, "sendStartWatchDog")
        cancelWatchDog()
        mHandler.postDelayed(mStartTimeoutRunnable, 10 * 1000)
    }

    override fun setVideoResource(vid: String, token: String, url: String, autoPlay: Boolean, seekTime: Long) {
        XLog.d(TAG, "LiveTTPlayer.setVideoResource -> url=$url,autoPlay=$autoPlay,seekTime=$seekTime")
        XLog.d(TAG, "from -> ${Throwable().stackTraceToString()}")
        // An empty URL clears the URL, token and vid, so later prepare and start calls return
        // early. It reports error -12305 instead of passing the URL to the base class.
        if (url.isEmpty()) {
            mCurrentUrl = ""
            mToken = ""
            mVid = ""
            onError(ErrorInfo().apply {
                errorCode = -12305
                errorMsg = "live_player_error_type_url_is_empty"
            })
            return
        }
        super.setVideoResource(vid, token, url, autoPlay, seekTime)
        XLog.d(TAG, "setVideoResource -> url=${url}")
    }

    override fun start() {
        if (mCurrentUrl.isEmpty()) {
            XLog.d(TAG, "start -> url is empty")
            return
        }
        // The start timeout is armed before super.start, so it counts from the call.
        sendStartWatchDog()
        super.start()
        onPlayerReport("yd_player_start")
    }

    override fun start(startMillSeconds: Long) {
        if (mCurrentUrl.isEmpty()) {
            XLog.d(TAG, "start -> url is empty")
            return
        }
        sendStartWatchDog()
        super.start(startMillSeconds)
        onPlayerReport("yd_player_start")
    }

    override fun stop() {
        super.stop()
        cancelWatchDog()
        onPlayerReport("yd_player_stop")
    }

}

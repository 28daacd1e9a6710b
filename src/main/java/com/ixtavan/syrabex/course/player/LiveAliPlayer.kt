/*
 * Plays a live stream on the Aliyun player, one url at a time, guarded by three 15-second
 * watchdogs. setVideoResource either prepares a new url, or seeks and starts the same url when it
 * is still prepared. onPrepared and onRenderingStart carry that chain on, each cancelling its own
 * step's watchdog and arming the next. Position updates keep re-arming the playing watchdog, so a
 * stalled position lets it fire. Every timeout, player error or empty url ends in
 * onLivePlayerError, which reports an error event and which subclasses extend.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.UrlSource
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.iinterface.ILivePlayerManager
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

abstract class LiveAliPlayer : BaseLiveAliPlayer() {

    /**
     * Url now loaded; it is compared with the next url to decide whether to re-prepare, and it is
     * cleared on completion.
     */
    protected var mUrl: String = ""

    /**
     * When true, the player starts once it is prepared and resumed, and on first render it arms
     * the playing watchdog and calls changeToVideo.
     */
    protected var mAutoChange = false

    /**
     * Stays null until setILivePlayerManager is called; until then the subclasses' view switch is
     * skipped.
     */
    protected var mILivePlayerManager: ILivePlayerManager? = null

    /**
     * Main-looper handler, so every watchdog runnable is posted, run and cancelled on the main
     * thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * 是否当前的url已经是prepare状态（准备完成）
     */
    private var mCurrentUrlPrepared = false

    /**
     * 是否需要跳转播放
     */
    private var mNeedSeekPosition: Long = 0L

    fun setILivePlayerManager(iLivePlayerManager: ILivePlayerManager) {
        this.mILivePlayerManager = iLivePlayerManager
    }

    /**
     * Called only from onRenderingStart, and only when mAutoChange is set.
     */
    abstract fun changeToVideo()

    override fun initPlayer(context: Context?) {
        super.initPlayer(context)

        XLog.d(TAG, "initPlayer")

        mAliPlayer?.setTraceId(UserConstants.userInfo.userId)
    }

    /**
     * The live players play a plain url source, so the token is not needed; autoPlay is the
     * autoChange flag of the three-argument form.
     */
    override fun setVideoResource(vid: String, token: String, url: String, autoPlay: Boolean, seekTime: Long) {
        setVideoResource(vid, url, autoPlay, seekTime)
    }

    /**
     * Seek rules: a negative seekTime (the default -1) keeps any pending seek. Zero is stored but
     * never applied, since a seek needs a value above zero. A positive value is applied at once if
     * the url is already prepared, or otherwise in onPrepared, and is then reset to -1. Example:
     * (v, u, true, 5000) on a prepared u seeks to 5000 and starts.
     */
    open fun setVideoResource(vid: String, url: String, autoChange: Boolean, seekTime: Long = -1) {
        XLog.d(TAG, "setVideoResource -> vid=${vid},url=$url,autoChange=${autoChange},seekTime=$seekTime")
        // Logs the caller's stack so each request can be traced to where it came from.
        XLog.d(TAG, "from -> ${Throwable().stackTraceToString()}")
        // An empty url is reported as -12305 against the previous url, and all state is left as it
        // was.
        if (url.isEmpty()) {
            onLivePlayerError(
                mUrl,
                LivePlayerErrorInfo().apply {
                    errorCode = -12305
                    errorMsg = "live_player_error_type_url_is_empty"
                }
            )
            return
        }
        // A different url clears the prepared flag, which forces the load branch below.
        if (mUrl != url) {
            mCurrentUrlPrepared = false
        }

        XLog.d(TAG, "setVideoResource -> url=${mUrl},mCurrentUrlPrepared=${mCurrentUrlPrepared}")
        mAutoChange = autoChange
        mUrl = url
        if (seekTime >= 0) {
            mNeedSeekPosition = seekTime
        }
        // Watchdogs from the previous request are dropped first, which is why sendPrepareWatchDog
        // can post without removing anything.
        cancelWatchDog()
        // For the same prepared url nothing is reloaded; without autoChange the call only updates
        // the flag and the pending seek.
        if (mCurrentUrlPrepared) {
            if (autoChange) {
                if (mNeedSeekPosition > 0) {
                    mAliPlayer?.seekTo(mNeedSeekPosition)
                    mNeedSeekPosition = -1L
                }
                sendStartWatchDog()
                start()
            }
        } else {
            val urlSource = UrlSource()
            urlSource.uri = mUrl
            mAliPlayer?.setDataSource(urlSource)
            // Auto-play stays off so that onPrepared decides whether to start, based on
            // mAutoChange and isResumed.
            mAliPlayer?.isAutoPlay = false
            sendPrepareWatchDog()
            prepare()
        }
    }

    private fun cancelWatchDog() {
        mHandler.removeCallbacks(mPrepareTimeoutRunnable)
        mHandler.removeCallbacks(mStartTimeoutRunnable)
        mHandler.removeCallbacks(mPlayingTimeoutRunnable)
    }

    protected open fun sendPrepareWatchDog() {
        mHandler.postDelayed(mPrepareTimeoutRunnable, 15 * 1000L)
    }

    /**
     * Fires 15 s after sendPrepareWatchDog unless onPrepared or cancelWatchDog removes it first;
     * it then stops the player and reports -12306.
     */
    private val mPrepareTimeoutRunnable = Runnable {
        XLog.d(TAG, "prepare timeout runnable -> timeout")
        mAliPlayer?.stop()
        onLivePlayerError(
            mUrl,
            LivePlayerErrorInfo().apply {
                errorCode = -12306
                errorMsg = "live_player_error_type_prepare_time_out"
            }
        )
    }

    protected open fun sendStartWatchDog() {
        // Removing before posting keeps only one pending start timeout when start requests repeat.
        mHandler.removeCallbacks(mStartTimeoutRunnable)
        mHandler.postDelayed(mStartTimeoutRunnable, 15 * 1000L)
    }

    private val mStartTimeoutRunnable = Runnable {
        XLog.d(TAG, "start timeout runnable -> timeout")
        mAliPlayer?.stop()
        onLivePlayerError(
            mUrl,
            LivePlayerErrorInfo().apply {
                errorCode = -12307
                errorMsg = "live_player_start_type_playing_time_out"
            }
        )
    }

    protected open fun sendPlayingWatchDog() {
        mHandler.removeCallbacks(mPlayingTimeoutRunnable)
        mHandler.postDelayed(mPlayingTimeoutRunnable, 15 * 1000L)
    }

    /**
     * Fires when neither the first render nor a new position has re-armed it within 15 s.
     */
    private val mPlayingTimeoutRunnable = Runnable {
        XLog.d(TAG, "playing timeout runnable -> timeout")
        mAliPlayer?.stop()
        onLivePlayerError(
            mUrl,
            LivePlayerErrorInfo().apply {
                errorCode = -12308
                errorMsg = "live_player_error_type_playing_time_out"
            }
        )
    }

    override fun onStateChanged(newState: Int) {
        XLog.d(TAG, "onStateChanged -> newState=$newState,autoChange=${mAutoChange},visible=${getVisibility()}")
        super.onStateChanged(newState)
        // 2: prepared state
        if (newState == 2) {
            mCurrentUrlPrepared = true
        } else {
            mCurrentUrlPrepared = false
        }
    }

    override fun onRenderingStart() {
        XLog.d(TAG, "onRenderingStart -> mAutoChange = $mAutoChange")
        // The first frame satisfies the start watchdog.
        mHandler.removeCallbacks(mStartTimeoutRunnable)
        super.onRenderingStart()
        if (mAutoChange) {
            sendPlayingWatchDog()
            changeToVideo()
        }
        VolcReportConstants.onEvent("yd_player_render_first")
            .addParam(
                "course",
                LiveCourseActivity.courseNameForReport
            )
            .addParam("player", TAG)
            .report()
    }

    override fun pause() {
        super.pause()
        // Paused or stopped playback makes no progress, so all watchdogs are dropped to prevent
        // timeout errors.
        cancelWatchDog()
    }

    override fun stop() {
        super.stop()
        cancelWatchDog()
    }

    override fun onPause() {
        super.onPause()
        XLog.d(TAG, "onPause")
        VolcReportConstants.onEvent("yd_player_pause")
            .addParam(
                "course",
                LiveCourseActivity.courseNameForReport
            )
            .addParam("player", TAG)
            .report()
    }

    override fun onError(errorInfo: ErrorInfo) {
        XLog.d(TAG, "onError -> errorInfo = ${Gson().toJson(errorInfo)}")
        super.onError(errorInfo)
        // The watchdogs are cancelled so that a pending timeout cannot report a second error.
        cancelWatchDog()
        onLivePlayerError(
            mUrl,
            LivePlayerErrorInfo().apply {
                errorCode = errorInfo.code.value
                errorMsg = errorInfo.msg
                errorExtra = errorInfo.extra
            })
    }

    private var lastPosition: Long = 0
    private var lastPositionRecordTime: Long = 0
    override fun onPositionChanged(currentPosition: Long) {
        super.onPositionChanged(currentPosition)
        // A repeated non-zero position only logs how long playback has stalled and does not re-arm
        // the watchdog. Example: 4000, 4000, 4000 lets it fire 15 s after 4000 first arrived.
        // While lastPosition is 0, every update re-arms it.
        if (lastPosition > 0 && lastPosition == currentPosition) {
            val overTime = System.currentTimeMillis() - lastPositionRecordTime
            XLog.d(TAG, "onPositionChanged -> position=${currentPosition},overTime=${overTime}")
        } else {
            sendPlayingWatchDog()
            lastPosition = currentPosition
            lastPositionRecordTime = System.currentTimeMillis()
        }
    }

    override fun onCompletion() {
        XLog.d(TAG, "onCompletion")
        // Clearing the url and the flag makes the next setVideoResource reload, even for the same
        // url.
        mCurrentUrlPrepared = false
        mUrl = ""
        cancelWatchDog()
        super.onCompletion()
        VolcReportConstants.onEvent("yd_player_complete")
            .addParam(
                "course",
                LiveCourseActivity.courseNameForReport
            )
            .addParam("player", TAG)
            .report()
    }

    override fun onPrepared() {
        XLog.d(TAG, "onPrepared -> mAutoChange = $mAutoChange,isResumed${isResumed}")
        super.onPrepared()
        mCurrentUrlPrepared = true
        mHandler.removeCallbacks(mPrepareTimeoutRunnable)
        if (mNeedSeekPosition > 0) {
            mAliPlayer?.seekTo(mNeedSeekPosition)
            mNeedSeekPosition = -1L
        }
        // If the player is not resumed it stays prepared; a later same-url call with autoChange
        // true then starts it directly.
        if (mAutoChange && isResumed) {
            start()
            sendStartWatchDog()
        }
        VolcReportConstants.onEvent("yd_player_prepared")
            .addParam(
                "course",
                LiveCourseActivity.courseNameForReport
            )
            .addParam("player", TAG)
            .report()
    }

    override fun prepare() {
        super.prepare()
        VolcReportConstants.onEvent("yd_player_prepare")
            .addParam(
                "course",
                LiveCourseActivity.courseNameForReport
            )
            .addParam("player", TAG)
            .report()
    }

    override fun start() {
        super.start()
        VolcReportConstants.onEvent("yd_player_start")
            .addParam(
                "course",
                LiveCourseActivity.courseNameForReport
            )
            .addParam("player", TAG)
            .report()
    }

    /**
     * Reports the code and message as an error event; the mUrl parameter is not used here.
     */
    open fun onLivePlayerError(mUrl: String, errorInfo: LivePlayerErrorInfo) {
        VolcReportConstants.onEvent("yd_player_error")
            .addParam(
                "course",
                LiveCourseActivity.courseNameForReport
            ).addParam(
                "message",
                "${errorInfo.errorCode} ${errorInfo.errorMsg}"
            )
            .addParam("player", TAG)
            .report()
    }

    override fun onDestroy() {
        XLog.d(TAG, "onDestroy")
        super.onDestroy()
        cancelWatchDog()
    }
}

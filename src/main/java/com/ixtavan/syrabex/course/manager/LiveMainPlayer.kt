/*
 * Coordinates a teacher player and a courseware player for a live course so that they start
 * together, stay in sync and can show a debug time overlay. setMainVideoResource clears the
 * prepared flags, turns off each player's own auto-play and loads both sources. Each player's
 * state listener then sets or clears its prepared flag and calls checkStart, which starts playback
 * according to mPrepareType and mAutoPlay. Starting switches the player manager to
 * "LIVE_PLAYER_MAIN" and, when both players are started, runs the sync looper. release cancels the
 * overlay coroutine, detaches the listeners and stops and frees both players.
 */
package com.ixtavan.syrabex.course.manager

import android.content.Context
import android.view.View

import androidx.annotation.MainThread
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi

import com.aliyun.player.alivcplayerexpand.util.TimeFormater
import com.ixtavan.app_resource.player.listener.OnMDSeekCompleteListener
import com.ixtavan.app_resource.player.listener.OnMDStateChangedListener
import com.ixtavan.app_resource.player.player_interface.ILivePlayer
import com.ixtavan.app_resource.player.player_interface.ILivePlayerManager
import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.player.CourseWareTTPlayer
import com.ixtavan.syrabex.course.player.TeacherTTPlayer
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseStartEvent
import com.ixtavan.syrabex.course.ui.living.manager.LiveCoursePlayerLagManager

import java.sql.Timestamp

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.greenrobot.eventbus.EventBus

class LiveMainPlayer(context: Context, viewModelScope: CoroutineScope, val mLiveVersion: Int) {

    private val TAG = "LiveMainPlayer"

    private var mContext: Context = context
    private val mViewModelScope: CoroutineScope = viewModelScope
    private var mAutoPlay: Boolean = false
    /**
     * Set only by state 2 from the courseware player. Cleared by any state other than 2 or 4, and
     * by resetPrepared.
     */
    private var coursePrepared: Boolean = false
    /**
     * Set only by state 2 from the teacher player. Cleared by any state other than 2 or 4, and by
     * resetPrepared.
     */
    private var teacherPrepared: Boolean = false
    /**
     * Selects the start rule in checkStart. setMainVideoResource sets it back to PREPARED_TYPE_ALL
     * on every new source.
     */
    private var mPrepareType: Int = PREPARED_TYPE_ALL
    private var mLivePlayerManager: ILivePlayerManager? = null

    /**
     * Declared before the player properties because their apply blocks register it during
     * construction.
     */
    private var mCoursewareStatusChangedListener = OnMDStateChangedListener {
        XLog.d(TAG, "mCoursewareStatusChangedListener -> newState=$it")
        //状态2为prepared完成，状态4保持不变，其余状态都重置课件prepared标记
        when (it) {
            2 -> {
                coursewarePrepared()
            }
            4 -> {
            }
            else -> {
                coursePrepared = false
            }
        }
    }
    /**
     * Also posts LiveCourseStartEvent with the teacher duration on state 3, whatever the prepared
     * flags are.
     */
    private var mTeacherStatusChangedListener = OnMDStateChangedListener {
        XLog.d(TAG, "mTeacherStatusChangedListener -> newState=$it")
        //状态2为prepared完成，状态4保持不变，其余状态都重置老师prepared标记
        when (it) {
            2 -> {
                teacherPrepared()
            }
            4 -> {
            }
            else -> {
                teacherPrepared = false
            }
        }
        if (it == 3) {
            EventBus.getDefault().post(LiveCourseStartEvent(getDuration()))
        }
    }
    /**
     * Assigned in init, which runs after both player properties are initialised, so the sync
     * manager receives non-null players.
     */
    private var mSyncManager: LiveMainPlayerSyncManager

    private var courseWarePlayer :ILivePlayer = CourseWareTTPlayer(mContext).apply {
        addOnLocalStateChangedListener(mCoursewareStatusChangedListener)
    }

    internal var teacherExoPlayer :ILivePlayer = TeacherTTPlayer(mContext).apply {
        addOnLocalStateChangedListener(mTeacherStatusChangedListener)
    }
    //直播间定时器
    val mTimer: ITimerCheckAndSyncManager = ServiceManager.getInstance()
        .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")
    internal var holder: ILiveCourseViewHolder? = null
    private var timeUpdateJob: Job? = null
    /**
     * Loop flag for the overlay coroutine. It is cleared together with the Job cancel in
     * stopTimeUpdate.
     */
    private var needShowTime = false

    /**
     * Start rules: ALL waits for both players; TEACHER starts on teacher readiness alone; FREE
     * starts each player independently.
     */
    companion object {
        const val PREPARED_TYPE_ALL = 0
        const val PREPARED_TYPE_TEACHER = 1
        const val PREPARED_TYPE_FREE = 2
    }

    init {
        mSyncManager = LiveMainPlayerSyncManager(teacherExoPlayer, courseWarePlayer)
    }

    /**
     * Attaches each player to its container, then starts the time overlay, which reads its view
     * from holder.
     */
    fun bindViewHolder(viewHolder: ILiveCourseViewHolder) {
        holder = viewHolder
        courseWarePlayer.bindPlayerContainer(viewHolder.coursewarePlayerContainer)
        teacherExoPlayer.bindPlayerContainer(viewHolder.teacherPlayerContainer)
        startMainPlayerTimeView()
    }

    /**
     * Routes errors and loading/lag notifications from both players to the lag manager's matching
     * listeners.
     */
    fun bindLagManager(lagManager: LiveCoursePlayerLagManager) {
        courseWarePlayer.setOnErrorListener(lagManager.courseWareErrorListener)
        courseWarePlayer.addOnLoadingStatusListenerLocal(lagManager.courseWareLagListener)
        teacherExoPlayer.setOnErrorListener(lagManager.teacherErrorListener)
        teacherExoPlayer.addOnLoadingStatusListenerLocal(lagManager.teacherPlayerLagListener)
    }

    fun setILivePlayerManager(iLivePlayerManager: ILivePlayerManager) {
        mLivePlayerManager = iLivePlayerManager
    }

    fun addCoursewareLocalStatusChangedListener(listener: OnMDStateChangedListener) {
        courseWarePlayer.addOnLocalStateChangedListener(listener)
    }

    fun addTeacherLocalStatusChangedListener(listener: OnMDStateChangedListener) {
        teacherExoPlayer.addOnLocalStateChangedListener(listener)
    }

    private fun resetPrepared() {
        coursePrepared = false
        teacherPrepared = false
    }

    /**
     * Only the teacher player is toggled. INVISIBLE and GONE both count as hidden.
     */
    fun setVisibility(visible: Int) {
        if (visible == View.VISIBLE) {
            teacherExoPlayer.setVisibility(true)
        } else {
            teacherExoPlayer.setVisibility(false)
        }
    }

    fun pauseCoursewarePlayer() {
        courseWarePlayer.pause()
    }

    /**
     * Ignores mAutoPlay and the courseware flag. It checks only the teacher player's own
     * isPrepared, then starts both players and the looper.
     */
    fun startWhenPrepared() {
        XLog.d(TAG, "startWhenPrepared")
        if (teacherExoPlayer.isPrepared()) {
            teacherExoPlayer.start()
            courseWarePlayer.start()
            mLivePlayerManager?.changeToVideo("LIVE_PLAYER_MAIN")
            mSyncManager.startLooper()
        }
    }

    private fun coursewarePrepared() {
        XLog.d(TAG, "coursewarePrepared")
        coursePrepared = true
        checkStart()
    }

    private fun teacherPrepared() {
        XLog.d(TAG, "teacherPrepared")
        teacherPrepared = true
        checkStart()
    }

    /**
     * Example in ALL mode with mAutoPlay true: teacher reports state 2, so teacherPrepared becomes
     * true, but coursePrepared is false and nothing starts. Courseware then reports state 2, both
     * flags are true, and both players start along with the looper.
     */
    private fun checkStart() {
        XLog.d(TAG, "checkStart -> autoPlay=$mAutoPlay,mPrepareType=$mPrepareType,coursePrepared=$coursePrepared,teacherPrepared=$teacherPrepared")
        //没有下一步指令，不进行开始动作
        if (!mAutoPlay) {
            return
        }
        //根据prepare类型判断prepare完成状态，满足条件则进行开始动作
        when (mPrepareType) {
            // The courseware player is started only if it is already prepared, and the looper is
            // not started. A later courseware state 2 reruns this branch and calls teacher start
            // again.
            PREPARED_TYPE_TEACHER -> {
                if (teacherPrepared) {
                    teacherExoPlayer.start()
                    if (coursePrepared) {
                        courseWarePlayer.start()
                    }
                    mLivePlayerManager?.changeToVideo("LIVE_PLAYER_MAIN")
                }
            }
            PREPARED_TYPE_ALL -> {
                if (coursePrepared && teacherPrepared) {
                    teacherExoPlayer.start()
                    courseWarePlayer.start()
                    mLivePlayerManager?.changeToVideo("LIVE_PLAYER_MAIN")
                    mSyncManager.startLooper()
                }
            }
            // The isPlaying checks stop a player that is already running from being restarted when
            // the other player's preparation triggers checkStart.
            PREPARED_TYPE_FREE -> {
                if (teacherPrepared && teacherExoPlayer.isPlaying().not()) {
                    teacherExoPlayer.start()
                    mLivePlayerManager?.changeToVideo("LIVE_PLAYER_MAIN")
                }
                if (coursePrepared && courseWarePlayer.isPlaying().not()) {
                    courseWarePlayer.start()
                }
            }
        }
    }

    /**
     * The players' own auto-play is disabled here, so starting depends only on checkStart and
     * mAutoPlay.
     */
    fun setMainVideoResource(
        teacherVid: String,
        teacherToken: String,
        teacherUrl: String,
        coursewareVid: String,
        coursewareToken: String,
        courseWareUrl: String,
        autoPlay: Boolean,
    ) {
        // Flags from the previous source are cleared so that an old prepared state cannot satisfy
        // checkStart for the new one.
        resetPrepared()
        mPrepareType = PREPARED_TYPE_ALL
        mAutoPlay = autoPlay
        //准备资源前将教师和课件的自动播放关闭，防止只有一方准备完成立刻start
        teacherExoPlayer.setAutoPlay(false)
        courseWarePlayer.setAutoPlay(false)
        teacherExoPlayer.setVideoResource(teacherVid, teacherToken, teacherUrl, false,0)
        courseWarePlayer.setVideoResource(coursewareVid, coursewareToken, courseWareUrl, false)
    }

    @MainThread
    fun mainPlayerIsPlaying(): Boolean {
        return teacherExoPlayer.isPlaying()
    }

    fun mute(mute: Boolean) {
        teacherExoPlayer.setMute(mute)
        courseWarePlayer.setMute(mute)
    }

    fun onActivityPause() {
        teacherExoPlayer.onActivityPause()
        courseWarePlayer.onActivityPause()
    }

    fun onActivityResume() {
        teacherExoPlayer.onActivityResume()
        courseWarePlayer.onActivityResume()
    }

    fun prepareForSyncStart() {
        teacherExoPlayer.prepare()
        courseWarePlayer.prepare()
    }

    /**
     * The looper is stopped together with the players so it does not act on paused players.
     */
    fun pause() {
        XLog.d(TAG, "pause")
        teacherExoPlayer.pause()
        courseWarePlayer.pause()
        mSyncManager.stopLooper()
    }

    @OptIn(UnstableApi::class)
    fun release() {
        stopTimeUpdate()
        teacherExoPlayer.removeOnLocalStateChangedListener(mTeacherStatusChangedListener)
        courseWarePlayer.removeOnLocalStateChangedListener(mCoursewareStatusChangedListener)
        teacherExoPlayer.stop()
        teacherExoPlayer.release()
        courseWarePlayer.stop()
        courseWarePlayer.release()
        mSyncManager.stopLooper()
        // Dropping holder makes any overlay update still queued find no view.
        holder = null
        mLivePlayerManager = null
    }

    /**
     * Fire-and-forget seek on both players; nothing waits for completion.
     */
    fun seekTo(targetPosition: Long) {
        teacherExoPlayer.seekTo(targetPosition)
        courseWarePlayer.seekTo(targetPosition)
    }

    /**
     * Suspends until the teacher player reports seek complete; the courseware seek is not awaited.
     * The listener is added before seekTo so a quick completion is not missed. It is removed
     * either on completion or on cancellation.
     */
    suspend fun syncSeekTo(targetPosition: Long) {
        suspendCancellableCoroutine<Unit> {
                cont ->
            val seekListener = object :OnMDSeekCompleteListener{
                override fun onSeekComplete() {
                    cont.resume(Unit)
                    teacherExoPlayer.removeOnLocalSeekCompleteListener(this)
                }
            }
            teacherExoPlayer.addOnLocalSeekCompleteListener(seekListener)
            cont.invokeOnCancellation {
                teacherExoPlayer.removeOnLocalSeekCompleteListener(seekListener)
            }
            teacherExoPlayer.seekTo(targetPosition)
            courseWarePlayer.seekTo(targetPosition)
        }
    }

    /**
     * Only the flag changes; the players' own auto-play stays off. If both players are already
     * prepared, nothing starts until the next prepared event calls checkStart.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        XLog.d(TAG, "setAutoPlay -> autoPlay=$autoPlay")
        mAutoPlay = autoPlay
        teacherExoPlayer.setAutoPlay(false)
        courseWarePlayer.setAutoPlay(false)
    }

    @OptIn(UnstableApi::class)
    private fun startMainPlayerTimeView() {
        XLog.d("LivePlayerManager", "createTeacherPlayer")
        val showTime = MMKVManager.getMMKVLiveCourseConfig().showTime() || ConfigConstants.configData.isTS
        if (!showTime) return

        needShowTime = true
        // The loop runs on IO, but each tick posts a Main child coroutine because the view and the
        // @MainThread position getters are touched there.
        timeUpdateJob = mViewModelScope.launch(Dispatchers.IO) {
            try {
                // Checks the flag and job cancellation each tick, then waits 500 ms, so the text
                // refreshes about twice a second.
                while (needShowTime && isActive) {
                    launch(Dispatchers.Main) {
                        holder?.teacherVideoTimeView?.apply {
                            visibility = View.VISIBLE
                            text = buildTimeDisplayText()
                        }
                    }

                    delay(500L)
                }
            } catch (e: Exception) {
                XLog.d(TAG, "Time update error：${e.message}")
            }
        }
    }

    /**
     * Clears the flag and cancels the job, so the loop ends even if a delay is in progress.
     */
    private fun stopTimeUpdate() {
        needShowTime = false
        timeUpdateJob?.cancel()
        timeUpdateJob = null
    }

    @MainThread
    fun getMainCourseWareVideoPosition() = courseWarePlayer.getCurrentPosition()

    @MainThread
    fun getMainVideoPosition() = teacherExoPlayer.getCurrentPosition()

    /**
     * Total duration is taken from the teacher player only.
     */
    fun getDuration() = teacherExoPlayer.getDuration()


    /**
     * Combines the courseware position, teacher position, teacher duration and the timer service's
     * current time. If any of these throws, it logs the error and returns a fixed fallback text
     * instead.
     */
    internal fun buildTimeDisplayText(): String {
        return try {
            "课件：${TimeFormater.formatMs(getMainCourseWareVideoPosition())} 主讲：${TimeFormater.formatMs(getMainVideoPosition())} 总时长：${TimeFormater.formatMs(getDuration())} ${Timestamp(mTimer.getCurrentTime())}"
        } catch (e: Exception) {
            XLog.e(TAG, "Build time text error：${e.message}")
            "时间信息获取失败"
        }
    }

}

/*
 * Coordinates the players of a live course screen: a teacher video, a courseware video that runs
 * alongside it, interact and roll-call clip players, and an AI stream player that pulls a remote
 * stream and pushes the user's stream. bindPlayerAndView must run first, because it initialises
 * each player and attaches it to the views of an ILiveCourseViewHolder. After that, the resource
 * setters load media, and changeToTeacherVideo or changeToVideo choose which player is visible and
 * playing. The teacher and courseware videos share a readiness array, the needPauseAllVideo flag
 * and a sync loop that pauses whichever one is more than 300 ms ahead. Most player calls are sent
 * to the main dispatcher of the given scope.
 */
package com.ixtavan.syrabex.course.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.media3.ui.PlayerView
import com.aliyun.loader.MediaLoader
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.util.TimeFormater
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.isActive
import com.ixtavan.syrabex.course.aistream.agora.AgoraAIStreamPlayer
import com.ixtavan.syrabex.course.aistream.aliyun.AliyunAIStreamPlayer
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayer
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.manager.iinterface.ILivePlayerManager
import com.ixtavan.syrabex.course.manager.iinterface.IVirtualStudentPlayer
import com.ixtavan.syrabex.course.player.CourseWareLivePlayer
import com.ixtavan.syrabex.course.player.InteractLivePlayer
import com.ixtavan.syrabex.course.player.RollCallLivePlayer
import com.ixtavan.syrabex.course.player.TeacherLiveExoPlayer
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerErrorRefreshHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCoursePlayerLagManager
import com.ixtavan.report.VolcReportConstants
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * useAgora picks which IAIStreamPlayer implementation is built. viewModelScope runs every
 * coroutine launched here, so cancelling it also stops pending switches and sync loops.
 */
class LivePlayerManager(context: Context, useAgora: Boolean, viewModelScope: CoroutineScope) : ILivePlayerManager {


    private var mContext: Context = context
    private var mAutoChangeCourseWareVideo = false
    private var rollCallPlayerPrepared = false

    /**
     * Set by bindPlayerAndView. It is read by the time overlay and by exitLiveRoom, which both
     * tolerate it being null.
     */
    var mViewHolder: ILiveCourseViewHolder? = null

    /**
     * The courseware player gets a back reference to this manager at construction.
     */
    var courseWarePlayer = CourseWareLivePlayer().apply {
        mLivePlayerManager = this@LivePlayerManager
    }

    /**
     * The chosen implementation gets this manager through setILivePlayerManager. It then receives
     * every AI stream, push and channel call made by this class.
     */
    private val mIAIStreamPlayer: IAIStreamPlayer =
        (if (useAgora) AgoraAIStreamPlayer(mContext, viewModelScope) else AliyunAIStreamPlayer(
            mContext,
            viewModelScope
        )).apply {
            setILivePlayerManager(this@LivePlayerManager)
        }


    /**
     * Teacher video wrapper; its PlayerView is attached later, in bindPlayerAndView.
     */
    var teacherExoPlayer = TeacherLiveExoPlayer().apply {
        mLivePlayerManager = this@LivePlayerManager
    }


    private val interactPlayer = InteractLivePlayer()

    private val rollCallPlayer = RollCallLivePlayer()

    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null

    /**
     * Readiness of the two main videos; the log in changeToTeacherVideo labels index 0 as t and
     * index 1 as c. changeToTeacherVideo proceeds only when both entries are at least 1, and it
     * zeroes them again, so each pair of ready marks allows one switch.
     * readyCourseWareAndTeacherVideo sets both to 1, while resetCourseWareAndTeacherVideo and
     * seekToPositionMainVideo clear both.
     */
    var isTeacherAndCourseWareAllReady = arrayOf(0, 0)

    /**
     * Set by pauseAllVideo and cleared by every switch. While it is true, the sync loops in
     * changeToTeacherVideo exit and skip their final play or start.
     */
    var needPauseAllVideo = false


    companion object {
        const val TAG = "LivePlayerManager"
        var TEACHER_VIDEO_DURING = 0L
    }

    private val mViewModelScope: CoroutineScope = viewModelScope

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the interactPlayer and rollCallPlayer declarations. It wires those two players to this
     * manager, as the apply blocks above do for the other players.
     */
    init {
        mContext = context
        interactPlayer.setILivePlayerManager(this)
        rollCallPlayer.setILivePlayerManager(this)
    }

    /**
     * Null until bindPlayerAndView runs. Every visibility change goes through a safe call, so
     * switches made before binding leave the view untouched.
     */
    private var teacherExoPlayerView: PlayerView? = null

    interface OnPublishUserStreamListener {
        fun onStartPublish(channelId: String)
        fun onEndPublish(channelId: String)
    }

    /**
     * Passed straight to the AI stream player, which reports a channel id when the user stream
     * starts and stops publishing.
     */
    fun setPublishUserStreamListener(publishUserStreamListener: OnPublishUserStreamListener) {
        mIAIStreamPlayer.setOnPublishUserStreamListener(publishUserStreamListener)
    }

    private var needShowTime = false

    /**
     * Only starts the on-screen position overlay, and only when the live course config's
     * showTime() returns true; the context argument is not read.
     */
    private fun createTeacherPlayer(context: Context) {
        XLog.d(TAG, "createTeacherPlayer")
        if (MMKVManager.getMMKVLiveCourseConfig().showTime()) {
            needShowTime = true
            // Refreshes the on-screen position overlay until releaseAll() clears needShowTime
            Thread {
                try {
                    while (needShowTime) {
                        // A plain thread cannot touch views, so each tick launches a main
                        // coroutine. That coroutine shows the overlay and writes the courseware
                        // position, the teacher position and the teacher duration, each formatted
                        // by TimeFormater.formatMs.
                        mViewModelScope.launch(Dispatchers.Main) {
                            mViewHolder?.teacherVideoTimeView?.visibility = View.VISIBLE
                            mViewHolder?.teacherVideoTimeView?.text =
                                "课件：${
                                    TimeFormater.formatMs(
                                        getMainCourseWareVideoPosition()
                                    )
                                } === 主讲：${TimeFormater.formatMs(getMainVideoPosition())} : ${
                                    TimeFormater.formatMs(
                                        teacherExoPlayer.getDuration()
                                    )
                                }"
                        }
                        // At 300 ms per tick the overlay refreshes about three times a second, and
                        // after releaseAll it stops within one tick.
                        Thread.sleep(300)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }
    }

    fun setAIStreamFinished() {
        XLog.d(TAG, "setAIStreamFinished")
        mIAIStreamPlayer.setAIStreamFinished()
    }

    /**
     * Must run before any switch or resource call. It stores the holder and context, then runs
     * initPlayer on each player before binding that player's view.
     */
    fun bindPlayerAndView(holder: ILiveCourseViewHolder, context: Context) {
        mContext = context
        mViewHolder = holder
        courseWarePlayer.initPlayer(context)

        courseWarePlayer.bindTextureView(holder.coursewareView)

        teacherExoPlayer.initPlayer(context)
        createTeacherPlayer(context)

        teacherExoPlayerView = holder.teacherExoPlayerView
        // The teacher's ExoPlayer is attached to its PlayerView only if initPlayer produced one;
        // otherwise the view stays without a player.
        teacherExoPlayer.getPlayer()?.let { exoPlayer ->
            teacherExoPlayerView?.player = exoPlayer
        }

        interactPlayer.initPlayer(context)

        interactPlayer.bindTextureView(holder.interactTextureView)

        rollCallPlayer.initPlayer(context)

        rollCallPlayer.bindTextureView(holder.rollCallView)


        // The student container is optional in the holder. Without it, only the teacher container
        // is bound to the AI stream player.
        holder.realStudentItemView?.playerContainer?.let {
            mIAIStreamPlayer.bindStudentViewContainer(context, it)
        }

        mIAIStreamPlayer.bindTeacherViewContainer(holder.aIStreamFrameLayout)
    }

    fun joinChannel(
        roomId: String,
        startTime: Long,
        rtcUid: Int,
        rtcToken: String,
        teacherUid: String
    ) {
        mIAIStreamPlayer.joinChannel(roomId, startTime, rtcUid, rtcToken, teacherUid)
    }

    /**
     * Both are set to the current time by setTeacherVideoResource. When the teacher value is
     * non-zero, changeToTeacherVideo reports the elapsed time once and then zeroes both.
     */
    private var coursewarePlayStartTime: Long = 0
    private var teacherPlayStartTime: Long = 0

    /**
     * Switches the screen to the teacher and courseware videos and starts them in step. Nothing
     * happens unless both readiness entries are at least 1. They are cleared before any view work,
     * so a repeated call waits for the next ready marks.
     */
    fun changeToTeacherVideo() {
        XLog.d(TAG, Throwable().stackTraceToString())
        XLog.d(
            TAG,
            "changeToTeacherVideo t:${isTeacherAndCourseWareAllReady[0]} c:${isTeacherAndCourseWareAllReady[1]}  ${Throwable().stackTraceToString()}"
        )
        needPauseAllVideo = false
        if (isTeacherAndCourseWareAllReady[0] >= 1 && isTeacherAndCourseWareAllReady[1] >= 1) {

            resetCourseWareAndTeacherVideo()
            mViewModelScope.launch(Dispatchers.Main) {
                teacherExoPlayerView?.visibility = View.VISIBLE
                mIAIStreamPlayer.setVisible(View.GONE)
                stopPullAIStream()

                interactPlayer.pause()
                interactPlayer.setVisibility(false)
                rollCallPlayer.pause()
                rollCallPlayer.setVisibility(false)

                teacherExoPlayerView?.let {
                    // Syncing and playback start only when the hosting BaseActivity reports it is
                    // in front. Otherwise the views are switched, but both videos stay as they
                    // were.
                    if (checkActivityInFront(it)) {
                        var teacherPosition = getMainVideoPosition()
                        var courseWarePosition = getMainCourseWareVideoPosition()
                        var offset = teacherPosition - courseWarePosition
                        // isFinish skips syncing near the end: it is true when the teacher
                        // duration is under 5000 ms or less than 5000 ms of courseware remains.
                        // The loops below use 2000 ms for the same check.
                        var isFinish =
                            if (teacherExoPlayer.getDuration() < 5000 || courseWarePlayer.getDuration() - courseWarePosition < 5000) true else false

                        XLog.d(
                            TAG,
                            "changeToTeacherVideo start all main video $teacherPosition  $courseWarePosition offset${offset}  isFinish:$isFinish"
                        )

                        // Example: a resource set at time T and this switch at T + 2500 ms give
                        // time 2 (integer division) and time_float 2.5.
                        if (teacherPlayStartTime != 0L) {
                            val teacherVideoId = teacherVideoSource.urlSource?.uri
                            VolcReportConstants.onEvent("yd_video_load_timeout")
                                .addParam("course", LiveCourseActivity.courseNameForReport)
                                .addParam("video", teacherVideoId)
                                .addParam(
                                    "time",
                                    (System.currentTimeMillis() - teacherPlayStartTime) / 1000
                                )
                                .addParam(
                                    "time_float",
                                    (System.currentTimeMillis() - teacherPlayStartTime) * 1.0 / 1000
                                )
                                .addParam("video_position", "主讲")
                                .report()


                            teacherPlayStartTime = 0
                            coursewarePlayStartTime = 0
                        }

                        // Pause whichever video is ahead until the other one catches up
                        mViewModelScope.launch(Dispatchers.IO) {

                            // Example: a teacher at 10,000 ms and courseware at 9,500 ms give an
                            // offset of 500, so the teacher is paused and the courseware runs.
                            // Every 300 ms both positions are re-read on the main thread, and once
                            // the offset is 300 or less the teacher plays.
                            if (offset > 300 && !isFinish) {
                                XLog.d(
                                    TAG,
                                    "teacher and courseware diff too much, pause teacher $offset"
                                )
                                withContext(Dispatchers.Main) {
                                    teacherExoPlayer.pause()
                                    courseWarePlayer.start()
                                }

                                // The loop also ends when isFinish turns true or when
                                // pauseAllVideo sets needPauseAllVideo. In that case the teacher
                                // stays paused.
                                while (offset > 300 && !isFinish && !needPauseAllVideo) {
                                    delay(300)
                                    withContext(Dispatchers.Main) {
                                        teacherPosition = getMainVideoPosition()
                                        courseWarePosition = courseWarePlayer.getCurrentPosition()
                                        offset = teacherPosition - courseWarePosition

                                        isFinish =
                                            if (teacherExoPlayer.getDuration() < 2000 || courseWarePlayer.getDuration() - courseWarePosition < 2000) true else false
                                        XLog.d(
                                            TAG,
                                            "WHILE OFFSET ${teacherPosition} ${courseWarePosition} ${offset} isFinish:$isFinish"
                                        )
                                    }
                                }

                                XLog.d(
                                    TAG,
                                    "play teacher offset:$offset  main: ${teacherPosition}  course : ${courseWarePosition}"
                                )
                                withContext(Dispatchers.Main) {
                                    XLog.d(
                                        TAG,
                                        " == needPauseAllVideo ${needPauseAllVideo}"
                                    )
                                    if (!needPauseAllVideo) {
                                        teacherExoPlayer.play()
                                    }
                                }
                                // The courseware is already running in this case, so the shared
                                // courseware start after the branches is skipped.
                                return@launch
                            } else if (offset < -300 && !isFinish) {
                                XLog.d(
                                    TAG,
                                    "teacher and courseware diff too much, pause courseware $offset"
                                )
                                // Mirror case: a teacher at 9,000 ms and courseware at 9,800 ms
                                // give an offset of -800. The courseware waits while the teacher
                                // plays, and the code after the loop starts it.
                                withContext(Dispatchers.Main) {
                                    courseWarePlayer.pause()
                                    teacherExoPlayer.play()
                                }
                                while (offset < -300 && !isFinish && !needPauseAllVideo) {
                                    delay(300)
                                    withContext(Dispatchers.Main) {
                                        teacherPosition = getMainVideoPosition()
                                        courseWarePosition = getMainCourseWareVideoPosition()
                                        offset = teacherPosition - courseWarePosition
                                        isFinish =
                                            if (teacherExoPlayer.getDuration() < 2000 || courseWarePlayer.getDuration() - courseWarePosition < 2000) true else false
                                        XLog.d(
                                            TAG,
                                            "WHILE OFFSET ${teacherPosition} ${courseWarePosition} ${offset} isFinish:$isFinish"
                                        )
                                    }
                                }
                            } else {
                                // Reached when the two are within 300 ms of each other, or near
                                // the end. Both main players get auto play turned on and start
                                // together.
                                withContext(Dispatchers.Main) {
                                    setMainPlayerAutoPlay(true)

                                    teacherExoPlayer.play()
                                    courseWarePlayer.start()
                                }
                                return@launch
                            }

                            XLog.d(
                                TAG,
                                "start courseware $offset  main: ${teacherPosition}  course : ${courseWarePosition} needPauseAllVideo:${needPauseAllVideo}"
                            )

                            // Reached only from the branch where the courseware was ahead. The
                            // courseware is not started if pauseAllVideo ran in the meantime.
                            if (!needPauseAllVideo) {
                                courseWarePlayer.start()
                            }
                        }
                    }
                }

                // Runs right after the sync coroutine is launched, so it logs the positions before
                // any syncing has happened.
                XLog.d(TAG, "teacher : ${getMainVideoPosition()}  courseware:${getMainCourseWareVideoPosition()}")
            }

        } else {
            XLog.d(
                TAG, "没有全部加载完成 ${isTeacherAndCourseWareAllReady[0]} ${isTeacherAndCourseWareAllReady[1]} "
            )
        }
    }


    /**
     * Marks both main videos ready at once, which allows the next changeToTeacherVideo.
     */
    fun readyCourseWareAndTeacherVideo() {
        isTeacherAndCourseWareAllReady[0] = 1
        isTeacherAndCourseWareAllReady[1] = 1
    }

    fun resetCourseWareAndTeacherVideo() {
        isTeacherAndCourseWareAllReady[0] = 0
        isTeacherAndCourseWareAllReady[1] = 0
    }

    /**
     * Setting playWhenReady to false keeps the teacher from resuming on its own once it is ready
     * again. The courseware is paused along with it, and all three calls run later on the main
     * dispatcher.
     */
    private fun pauseTeacherVideo() {
        XLog.d(TAG, "pauseTeacherVideo")
        mViewModelScope.launch(Dispatchers.Main) {
            teacherExoPlayer.setPlayWhenReady(false)
            teacherExoPlayer.pause()
            courseWarePlayer.pause()
        }
    }

    /**
     * The flag is set before pausing so that running sync loops stop. The teacher and courseware
     * pauses are queued on the main dispatcher, while the interact and roll-call players pause on
     * the caller's thread.
     */
    suspend fun pauseAllVideo() {
        XLog.d(TAG, "pauseAllVideo")
        needPauseAllVideo = true
        pauseTeacherVideo()
        interactPlayer.pause()
        rollCallPlayer.pause()
        stopPullAIStream()
    }

    /**
     * Forwards the lifecycle event to the AI stream, interact and roll-call players; the teacher
     * and courseware players are not told here.
     */
    fun onActivityResume() {
        mIAIStreamPlayer.onResume()
        interactPlayer.onResume()
        rollCallPlayer.onResume()
    }

    fun onActivityPause() {
        interactPlayer.onPause()
        rollCallPlayer.onPause()
        mIAIStreamPlayer.onPause()
    }

    /**
     * Only pauses, on the main dispatcher; the player keeps its media and position.
     */
    fun stopTeacherVideo() {
        mViewModelScope.launch(Dispatchers.Main) {
            teacherExoPlayer.pause()
        }
    }

    fun stopCoursewareVideo() {
        courseWarePlayer.pause()
    }

    fun startPushPreview() {
        XLog.d(TAG, "startPushPreview")
        mIAIStreamPlayer.startPushPreview()
    }

    suspend fun startPushUserStream() {
        XLog.d(TAG, "startPushUserStream")
        mIAIStreamPlayer.startPushUserStream()
    }

    suspend fun stopPushUserStream() {
        XLog.d(TAG, "stopPushUserStream")
        mIAIStreamPlayer.stopPushUserStream()
    }

    fun startPullAIStream(requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener) {
        XLog.d(TAG, "startPullAIStream")
        mIAIStreamPlayer.startPullAIStream(requestId, iAIStreamPlayerPullListener)
    }

    fun stopPullAIStream() {
        XLog.d(TAG, "stopPullAIStream")
        mIAIStreamPlayer.stopPullAIStream()
    }

    /**
     * Sets whether the teacher and courseware start by themselves once ready. changeToTeacherVideo
     * turns this on before starting both.
     */
    suspend fun setMainPlayerAutoPlay(auto: Boolean) {
        XLog.d(TAG, "setMainPlayerAutoPlay $auto")
        teacherExoPlayer.setPlayWhenReady(auto)
        courseWarePlayer.setAutoPlay(auto)
    }

    /**
     * Readiness is cleared first, so changeToTeacherVideo waits until both videos are marked ready
     * at the new position. The teacher seek is queued on the main dispatcher, while the courseware
     * seek runs on the caller's thread.
     */
    suspend fun seekToPositionMainVideo(position: Long) {
        XLog.d(TAG, "seekToPositionMainVideo $position")
        resetCourseWareAndTeacherVideo()
        seekToPositionByTeacher(position)
        seekToPositionByCourseware(position)
    }

    /**
     * The last seek target, written by the two seek helpers below.
     */
    private var currentMainVideoPosition: Long = 0
    private var currentMainCourseWarePosition: Long = 0

    private fun seekToPositionByCourseware(position: Long) {
        XLog.d(TAG, "seekToPositionByCourseware $position")
        currentMainVideoPosition = position
        currentMainCourseWarePosition = position
        courseWarePlayer.seekTo(position)
    }

    /**
     * The teacher seek is posted to the main dispatcher, so it may run after
     * seekToPositionByCourseware has already returned.
     */
    private fun seekToPositionByTeacher(position: Long) {
        XLog.d(TAG, "seekToPositionByTeacher $position")
        currentMainVideoPosition = position
        mViewModelScope.launch(Dispatchers.Main) {
            currentMainCourseWarePosition = position
            teacherExoPlayer.seekTo(position)
        }
    }

    fun mainPlayerIsPlaying(): Boolean {
        return teacherExoPlayer.isPlaying()
    }

    /**
     * These getters read the players directly, in the milliseconds that TimeFormater.formatMs
     * receives.
     */
    fun getMainVideoPosition(): Long {
        return teacherExoPlayer.getCurrentPosition()
    }

    fun getMainCourseWareVideoPosition(): Long {
        return courseWarePlayer.getCurrentPosition()
    }

    fun getMainVideoDuration(): Long {
        return teacherExoPlayer.getDuration()
    }

    /**
     * Its urlSource uri is sent as the video in the load-time report of changeToTeacherVideo.
     */
    private var teacherVideoSource: PlaySourceModel = PlaySourceModel()

    /**
     * vid is only logged. Both start times restart here, so the next changeToTeacherVideo reports
     * the time since this load. needToChange becomes playWhenReady, which decides whether the
     * teacher plays once loaded.
     */
    suspend fun setTeacherVideoResource(vid: String, url: String, needToChange: Boolean) {
        XLog.d(
            TAG,
            "setTeacherVideoResource " + needToChange + " url:" + url + " vid" + vid
        )
        XLog.d(TAG, "setTeacherVideoResource -> " + Throwable().stackTraceToString())
        teacherPlayStartTime = System.currentTimeMillis()
        coursewarePlayStartTime = System.currentTimeMillis()

        withContext(Dispatchers.Main) {
            teacherExoPlayer.setPlayWhenReady(needToChange)
            teacherExoPlayer.setVideoResource(url)
        }
    }


    suspend fun setCoursewareVideoResource(
        vid: String,
        url: String,
        autoChange: Boolean
    ) {
        XLog.d(
            TAG,
            "setCoursewareVideoResource -> url=$url,autoChange=$autoChange"
        )
        courseWarePlayer.setVideoResource(vid, url, autoChange)
    }

    /**
     * Loads a looping clip into the roll-call player from position 0, pausing the main videos
     * first when autoChange is set. setRollCallVideoResource below does the same without looping.
     */
    suspend fun setTransferVideoResource(
        vid: String,
        url: String,
        autoChange: Boolean
    ) {
        if (autoChange) {
            pauseTeacherVideo()
        }
        XLog.d(
            TAG,
            "setTransferVideoResource -> vid=$vid,url=$url,autoChange=$autoChange"
        )
        rollCallPlayer.setPlayLooper(true)
        rollCallPlayer.setVideoResource(
            vid,
            url,
            autoChange,
            0
        )
    }


    suspend fun setRollCallVideoResource(
        vid: String,
        url: String,
        autoChange: Boolean,
    ) {
        XLog.d(
            TAG,
            "setRollCallVideoResource -> vid=$vid,url=$url,autoChange=$autoChange"
        )
        if (autoChange) {
            pauseTeacherVideo()
        }
        rollCallPlayer.setPlayLooper(false)
        rollCallPlayer.setVideoResource(
            vid,
            url,
            autoChange,
            0
        )
    }

    /**
     * Same pattern for the interact player: the main videos are paused when autoChange is set, and
     * the clip is loaded from 0.
     */
    suspend fun setInteractVideoResource(
        vid: String,
        url: String,
        autoChange: Boolean
    ) {
        XLog.d(
            TAG,
            "setInteractVideoResource -> vid=$vid,url=$url,autoChange=$autoChange"
        )
        if (autoChange) {
            pauseTeacherVideo()
        }
        interactPlayer.setVideoResource(vid, url, autoChange, 0)
    }

    suspend fun getInteractPlayerPosition(): Long {
        return interactPlayer.getCurrentPosition()
    }

    suspend fun getInteractPlayerDuring(): Long {
        return interactPlayer.getDuration()
    }

    /**
     * Steps through three visibility states 50 ms apart: first the interact player shows with the
     * teacher view invisible, then the teacher view shows. It ends with the AI stream view visible
     * and the teacher view invisible. Views are changed directly, so it must run on the main
     * thread.
     */
    suspend fun initTextureViewChange() {
        XLog.d(TAG, "initTextureViewChange")
        interactPlayer.setVisibility(true)
        teacherExoPlayerView?.setVisibility(View.INVISIBLE)
        mIAIStreamPlayer.setVisible(View.GONE)
        delay(50)
        interactPlayer.setVisibility(false)
        teacherExoPlayerView?.setVisibility(View.VISIBLE)
        mIAIStreamPlayer.setVisible(View.GONE)
        delay(50)
        interactPlayer.setVisibility(false)
        teacherExoPlayerView?.setVisibility(View.INVISIBLE)
        mIAIStreamPlayer.setVisible(View.VISIBLE)
    }


    /**
     * Stops but does not release the player; releaseAll releases the interact and roll-call
     * players.
     */
    fun cancelInteractVideo() {
        XLog.d(TAG, "cancelInteractVideo")
        interactPlayer.stop()
    }


    fun cancelRollCallVideo() {
        XLog.d(TAG, "cancelRollCallVideo")
        rollCallPlayer.stop()
    }


    /**
     * The view is detached and its overlay cleared before release, so the view no longer points at
     * the released player. releaseAll does not release the teacher player, so this call is needed
     * on its own.
     */
    fun releaseMainPlayer() {
        teacherExoPlayer.stop()
        teacherExoPlayerView?.player = null
        teacherExoPlayerView?.overlayFrameLayout?.removeAllViews()
        teacherExoPlayer.release()
    }

    /**
     * Setting needShowTime to false ends the overlay thread. The load status listener on the
     * shared MediaLoader instance is cleared here as well.
     */
    fun releaseAll() {
        XLog.d(TAG, "releaseAll")
        needShowTime = false
        courseWarePlayer.release()
        interactPlayer.release()
        rollCallPlayer.release()
        MediaLoader.getInstance().setOnLoadStatusListener(null)
        mIAIStreamPlayer.releaseAll()
    }

    /**
     * The same listener goes to the interact, roll-call and AI stream players; it is not passed to
     * the main videos.
     */
    fun setLiveCourseLiveActionListener(listener: LiveCourseLiveActionListener) {
        mLiveCourseLiveActionListener = listener
        interactPlayer.setLiveActionListener(listener)
        rollCallPlayer.setLiveActionListener(listener)
        mIAIStreamPlayer.setLiveActionListener(listener)
    }

    /**
     * The courseware player gets the lag manager's loading and error listeners, while the teacher
     * player is given the whole manager.
     */
    fun bindLagListener(mLiveCoursePlayerLagListener: LiveCoursePlayerLagManager) {
        courseWarePlayer.setOnLoadingStatusListener(mLiveCoursePlayerLagListener.courseWareLagListener)
        courseWarePlayer.setOnErrorListener(mLiveCoursePlayerLagListener.courseWareErrorListener)

        teacherExoPlayer.bindLagListener(mLiveCoursePlayerLagListener)
    }

    fun bindMainPlayerStatusListener(listener: IPlayer.OnStateChangedListener) {
        teacherExoPlayer.bindMainPlayerStatusListener(listener)
    }

    fun bindMainPlayerLoadStatusListener(listener: IPlayer.OnStateChangedListener) {
        teacherExoPlayer.bindMainPlayerLoadStatusListener(listener)
    }

    fun bindMainPlayerRenderStartListener(listener: IPlayer.OnRenderingStartListener) {
        teacherExoPlayer.bindMainPlayerRenderStartListener(listener)
    }

    fun bindCourseWarePreparedListener(listener: IPlayer.OnStateChangedListener) {
        courseWarePlayer.setOnStateChangedListener(listener)
    }

    /**
     * Keeps one IVirtualStudentPlayer per key. The first request for a key creates a
     * LiveCourseVirtualUserPlayer and stores it, and later requests return that same player.
     */
    private val virtualUserPlayerMap = ConcurrentHashMap<String, IVirtualStudentPlayer>()
    fun getVirtualUserPlayer(key: String): IVirtualStudentPlayer {
        XLog.d(TAG, "getVirtualUserPlayer $key")
        return virtualUserPlayerMap[key] ?: LiveCourseVirtualUserPlayer().also {
            virtualUserPlayerMap[key] = it
        }
    }


    /**
     * Reads activityHasFront from the view's context, which must be a BaseActivity.
     */
    private fun checkActivityInFront(view: View): Boolean {
        val context = view.context
        return (context as BaseActivity).activityHasFront
    }

    /**
     * Returns early when the holder's activity exists but isActive() is false, or when it is
     * finishing. With exit true, exitSrc is set to 4 and the activity finishes. In both exit cases
     * the exit dialog is posted to the main looper 400 ms later, and a room error is reported with
     * reason as its condition.
     */
    override fun exitLiveRoom(reason: String, exit: Boolean) {
        if (mViewHolder != null && mViewHolder?.activity != null && !mViewHolder?.activity!!.isActive()
        ) return
        if (mViewHolder?.activity?.isFinishing == true) return
        if (exit == true) {
            LiveCourseActivity.exitSrc = 4
            mViewHolder?.activity?.finish()
        }
        Handler(Looper.getMainLooper()).postDelayed({
            LiveCourseDialogHelper.showLiveCourseRTCExitDialog(
                reason
            )
        }, 400);
        VolcReportConstants.onEvent("yd_live_play_room_error")
            .addParam("condition", reason)
            .report()
    }

    /**
     * Recognises three target keys; any other value is only logged. Each branch clears
     * needPauseAllVideo, then on the main dispatcher shows its own player, hides the others, stops
     * the AI stream pull where needed, and pauses the teacher and courseware through
     * pauseTeacherVideo.
     */
    override fun changeToVideo(to: String) {
        XLog.d(TAG, "changeToVideo -> to=$to")
        when (to) {
            "live_player_interact" -> {
                needPauseAllVideo = false
                mViewModelScope.launch(Dispatchers.Main) {
                    mIAIStreamPlayer.stopPullAIStream()
                    interactPlayer.setVisibility(true)
                    mIAIStreamPlayer.setVisible(View.GONE)
                    stopPullAIStream()

                    rollCallPlayer.pause()
                    rollCallPlayer.setVisibility(false)

                    teacherExoPlayerView?.setVisibility(View.INVISIBLE)
                    mAutoChangeCourseWareVideo = false
                    teacherExoPlayer.setPlayWhenReady(false)
                    // Seeks the teacher to its current position with playWhenReady off, then
                    // pauses it.
                    teacherExoPlayer.seekTo(getMainVideoPosition())
                    pauseTeacherVideo()
                    rollCallPlayerPrepared = false
                }
            }
            "live_player_roll_call" -> {

                needPauseAllVideo = false
                XLog.d(TAG, "changeToRollCallVideo " + Throwable().stackTraceToString())

                mViewModelScope.launch(Dispatchers.Main) {
                    rollCallPlayer.setVisibility(true)
                    mIAIStreamPlayer.stopPullAIStream()
                    mIAIStreamPlayer.setVisible(View.GONE)
                    stopPullAIStream()

                    interactPlayer.pause()
                    interactPlayer.setVisibility(false)

                    teacherExoPlayerView?.setVisibility(View.INVISIBLE)
                    teacherExoPlayer.setPlayWhenReady(false)
                    mAutoChangeCourseWareVideo = false
                    // The roll-call branch leaves the teacher 100 ms ahead: a teacher at 42,000 ms
                    // is seeked to 42,100.
                    val targetPosition = getMainVideoPosition() + 100
                    XLog.d(
                        TAG,
                        "changeToRollCallVideo -> targetPosition=$targetPosition"
                    )
                    teacherExoPlayer.seekTo(targetPosition)
                    pauseTeacherVideo()

                }
            }
            "LIVE_PLAYER_AI_STREAM" -> {
                XLog.d(
                    TAG,
                    "changeToAIStreamVideo " + Throwable().stackTraceToString() + " " + mIAIStreamPlayer.getVisible()
                )
                needPauseAllVideo = false
                mViewModelScope.launch(Dispatchers.Main) {
                    mIAIStreamPlayer.setVisible(View.VISIBLE)
                    teacherExoPlayerView?.setVisibility(View.INVISIBLE)
                    interactPlayer.setVisibility(false)
                    rollCallPlayer.setVisibility(false)

                    interactPlayer.pause()
                    rollCallPlayer.pause()
                    teacherExoPlayer.setPlayWhenReady(false)
                    // Only the AI stream branch also turns off courseware auto play.
                    courseWarePlayer.setAutoPlay(false)
                    teacherExoPlayer.seekTo(getMainVideoPosition())
                    pauseTeacherVideo()
                    rollCallPlayerPrepared = false
                }
            }
        }
    }

    /**
     * The teacher's (main) player: null until bindPlayerAndView has created it.
     */
    val mainPlayer get() = teacherExoPlayer.getPlayer()

    /**
     * Volume of the main videos in percent (0-100), applied to the teacher and courseware players.
     */
    var bizVolume: Int = 100
        set(value) {
            field = value
            // Converts percent to player gain, so 50 gives 0.5 on both the teacher and courseware
            // players.
            teacherExoPlayer.setVolume(value / 100f)
            courseWarePlayer.volume = value / 100f
        }

    /**
     * Moves both main videos to position (ms); readiness is cleared as in seekToPositionMainVideo.
     */
    suspend fun mainPlayerSeekTo(position: Long) {
        seekToPositionMainVideo(position)
    }

    /**
     * Seeks both main videos and sets whether they play once ready.
     */
    suspend fun mainPlayerSeekToWithState(position: Long, play: Boolean) {
        XLog.d(TAG, "mainPlayerSeekToWithState $position play:$play")
        // Auto play is set before the seek, so each player knows whether to resume once the new
        // position is ready.
        setMainPlayerAutoPlay(play)
        seekToPositionMainVideo(position)
    }

    /**
     * Lets the main videos run: both play as soon as they are ready.
     */
    suspend fun mainPlayerStart() {
        XLog.d(TAG, "mainPlayerStart")
        setMainPlayerAutoPlay(true)
        // Only the teacher is played directly; the courseware depends on the auto play flag set
        // just before.
        teacherExoPlayer.play()
    }

    /**
     * Loads url into the courseware player and starts it at position (ms).
     */
    fun startPlayMainAliPlayer(url: String, vid: String?, position: Long) {
        XLog.d(TAG, "startPlayMainAliPlayer url=$url vid=$vid position=$position")
        // A null vid becomes an empty string, and autoChange is true, so the clip starts at
        // position ms.
        courseWarePlayer.setVideoResource(vid ?: "", url, true, position)
    }

    /**
     * The courseware on the Volc engine: it plays on the same courseware player here.
     */
    fun startPlayCourseWareOfVolc(url: String, position: Long) {
        startPlayMainAliPlayer(url, null, position)
    }

    /**
     * Cuts the AI teacher's current reply: its stream is no longer pulled.
     */
    fun abortSpeeching() {
        XLog.d(TAG, "abortSpeeching")
        stopPullAIStream()
    }

    /**
     * Ends the student's turn; with sendStop the user stream stops being pushed.
     */
    suspend fun stopTalk(sendStop: Boolean) {
        XLog.d(TAG, "stopTalk $sendStop")
        // With sendStop false, nothing happens.
        if (sendStop) {
            stopPushUserStream()
        }
    }

    fun setLiveCourseManagerErrorRefreshHelper(errorRefreshHelper: LiveCourseManagerErrorRefreshHelper) {
        // The helper is kept here and also handed to the AI stream player.
        this.mErrorRefreshHelper = errorRefreshHelper
        mIAIStreamPlayer.setLiveCourseManagerErrorRefreshHelper(errorRefreshHelper)
    }

    private var mErrorRefreshHelper: LiveCourseManagerErrorRefreshHelper? = null
}

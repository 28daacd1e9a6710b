/*
 * Keeps a teacher live player and a courseware player playing together and roughly aligned in
 * position. The state listeners registered in init react to state 6 by stopping the loop and to
 * state 3 by marking that player ready, checking whether the other player has started, and
 * correcting drift. When the other player has not started, the started one is paused and a
 * coroutine polls every 200 ms, starting both once the other is playing or ready. startLooper runs
 * a periodic coroutine that calls syncPlayer every 10 seconds, and stopLooper clears the ready
 * flags and the loop flag, which all these coroutines check before acting.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.app_resource.player.listener.OnMDStateChangedListener
import com.ixtavan.app_resource.player.player_interface.ILivePlayer
import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
    播放器同步管理器

    1.启动轮询后，每隔一段时间，会调用一次 syncPlayer()，保持同步性

 */
class LiveMainPlayerSyncManager(teacherPlayer: ILivePlayer, courseWarePlayer: ILivePlayer) {

    internal val TAG = "LiveMainPlayerSyncManager"

    private val mTeacherPlayer:ILivePlayer = teacherPlayer

    private val mCoursewarePlayer:ILivePlayer = courseWarePlayer

    /**
     * Gates every polling coroutine and the check methods; after stopLooper, a waiting coroutine
     * returns at its next check without starting either player.
     */
    @Volatile
    private var mLooperStart: AtomicBoolean = AtomicBoolean(false)

    /**
     * Holds only the periodic sync job, so the 200 ms wait coroutines are not cancelled through
     * it.
     */
    private var mJob: Job? = null

    /**
     * Set when the teacher reports state 3 and cleared only by stopLooper, so a waiting coroutine
     * treats the teacher as ready even if it has since stopped.
     */
    private var teacherCanStart = false

    private var courseWareCanStart = false

    private var mCoursewareStatusChangedListener = OnMDStateChangedListener {
        when (it) {
            // 播放结束
            6 -> {
                XLog.d(TAG,"courseware.newState completion")
                stopLooper()
            }
            // 开始播放
            3 -> {
                 XLog.d(TAG,"courseware.newState started")
                 courseWareCanStart = true
                 checkTeacherStart()
                 realSyncPlayer()
            }
        }
    }

    @Synchronized
    private fun checkCoursewareStart() {
        val coursewarePlaying = mCoursewarePlayer.isPlaying()
        XLog.d(TAG,"checkCoursewareStart -> ,coursewarePlaying=$coursewarePlaying,courseWareCanStart=$courseWareCanStart")
        // Pauses the teacher only when the loop is running, the courseware is not playing, and the
        // courseware has not reported state 3 since the last stop.
        if(mLooperStart.get() && !coursewarePlaying &&!courseWareCanStart) {
            mTeacherPlayer.pause()
            XLog.d(TAG, "teacher.OnMDStateChangedListener started")
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "teacher.OnMDStateChangedListener error -> ${throwable.message}")
            }).launch {
                // Up to 10000 tries at 200 ms each, about 33 minutes, after which the coroutine
                // ends and leaves the paused player paused.
                repeat(10000) {
                    if(!mLooperStart.get()) {
                        return@launch
                    }
                    if (mCoursewarePlayer.isPlaying() || courseWareCanStart) {
                        mCoursewarePlayer.start()
                        mTeacherPlayer.start()
                        return@launch
                    } else {
                        delay(200)
                    }
                }
            }
        }
    }

    private var mCoursewareNeedStart = false

    private var mTeacherStatusChangedListener = OnMDStateChangedListener {
        when (it) {
            // 播放结束
            6 -> {
                XLog.d(TAG,"teacher.newState completion")
                stopLooper()
            }
            // 开始播放
            3 -> {
                XLog.d(TAG,"teacher.newState started")
                teacherCanStart = true
                checkCoursewareStart()
                realSyncPlayer()
            }
        }
      }

    /**
     * stopLooper leaves these listeners in place, so state 3 still sets the ready flags and runs
     * realSyncPlayer after a stop.
     */
    init {
        teacherPlayer.addOnLocalStateChangedListener(mTeacherStatusChangedListener)
        courseWarePlayer.addOnLocalStateChangedListener(mCoursewareStatusChangedListener)
    }

    @Synchronized
    private fun checkTeacherStart() {

        val teacherPlaying = mTeacherPlayer.isPlaying()
        XLog.d(TAG,"checkTeacherStart -> teacherPlaying=$teacherPlaying,teacherCanStart=$teacherCanStart")
        // Mirrors checkCoursewareStart, but pauses the courseware while it waits for the teacher.
        if(mLooperStart.get()&& !teacherPlaying && !teacherCanStart) {
            mCoursewarePlayer.pause()
            XLog.d(TAG, "teacher.OnMDStateChangedListener started")
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "teacher.OnMDStateChangedListener error -> ${throwable.message}")
            }).launch {
                repeat(10000) {
                    if(!mLooperStart.get()) {
                        return@launch
                    }
                    val teacherPlaying = mTeacherPlayer.isPlaying()
                    XLog.d(TAG,"checkTeacherStart -> teacherPlaying=${mTeacherPlayer.isPlaying()},coursewarePlaying=${mCoursewarePlayer.isPlaying()}")

                    if (teacherPlaying || teacherCanStart) {
                        mCoursewarePlayer.start()
                        mTeacherPlayer.start()
                        return@launch
                    } else {
                        delay(200)
                    }
                }
            }
        }
    }

    private fun realSyncPlayer() {
        // Drift is measured only while both players play, with the teacher as the reference.
        if (mTeacherPlayer.isPlaying() && mCoursewarePlayer.isPlaying()) {
            val currentPosition = mTeacherPlayer.getCurrentPosition().toLong()
            val abs = abs(currentPosition - mCoursewarePlayer.getCurrentPosition())
            XLog.d(TAG, "syncPlayer -> offset = $abs")
            // For example, teacher at 50000 and courseware at 47500 differ by 2500, so the
            // courseware seeks to 50100; a gap of 1800, or a teacher position under 1000, leaves
            // it alone.
            if (abs > 2000 && currentPosition > 1000) {
                mCoursewarePlayer.seekTo(currentPosition + 100)
            }
            mCoursewareNeedStart = false
        }
    }

    @Synchronized
    private fun syncPlayer() {
        if (!mLooperStart.get()) {
            return
        }
        XLog.d(
            TAG,
            "syncPlayer -> teacherPlaying=${mTeacherPlayer.isPlaying()},coursewarePlaying=${mCoursewarePlayer.isPlaying()}"
        )

        val teacherPlaying = mTeacherPlayer.isPlaying()
        val coursewarePlaying = mCoursewarePlayer.isPlaying()

        // Restarts either stopped player without looking at the ready flags.
        if (!teacherPlaying) {
            mTeacherPlayer.start()
        }
        if (!coursewarePlaying) {
            mCoursewarePlayer.start()
        }

        realSyncPlayer()
    }


    /**
     * Calling again cancels the earlier job and restarts the initial wait, and 10000 rounds of 10
     * seconds run for about 28 hours.
     */
    fun startLooper() {
        XLog.d(TAG, "startLooper")
        mLooperStart.set(true)
        mJob?.cancel()
        mJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "startLooper -> error=${throwable.message}")
        }).launch {
            delay(10000)
            repeat(10000) {
                if(!mLooperStart.get()) {
                   return@launch
                }
                syncPlayer()
                delay(10000)
            }
        }
    }

    /**
     * Can run on a listener callback when either player reports state 6, which stops syncing for
     * both.
     */
    fun stopLooper() {
        teacherCanStart = false
        courseWareCanStart = false
        XLog.d(TAG, "stopLooper")
        mLooperStart.set(false)
        mJob?.cancel()
    }
}

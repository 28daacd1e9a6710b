/*
 * Decides whether a late-joining child should see a salutation video during a live course, and
 * plays it at the right moment. checkAndStart loads the current session's salutation data, reads
 * the main video position to judge lateness, and picks the next salutation timestamp. A 30 ms
 * Timer then polls the position until it falls just before that timestamp. At that point
 * startSalutation swaps playback to the salutation video, and the listener callbacks hand playback
 * back to the main teacher video. An MMKV flag keyed by user and course keeps the salutation from
 * playing again once the child counts as on time or has seen it.
 */
package com.ixtavan.syrabex.course.ui.living.manager.salutation

import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.AiRealChildLateSaveTimePoint
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseLateSalutationDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseLiveActionManager
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * @description 迟到致敬
 */
class LiveCourseLateSalutationManager(
    private val mILiveCourse: ILiveCourse,
    private val mLiveCourseLiveActionManager: LiveCourseLiveActionManager,
    private val mLifecycleScope: LifecycleCoroutineScope
) : LiveCourseLiveActionListener {

    /**
     * Holds the latest checkAndStart coroutine, so a new call cancels the previous run before
     * starting again.
     */
    private var mJob: Job? = null
    /**
     * Assigned only when checkAndInitData passes, which startSalutation relies on before it reads
     * videoUrl.
     */
    private lateinit var mSalutationInfo: LiveCourseLateSalutationDto
    private var timer: Timer? = null
    /**
     * Position after which the child counts as late; it stays at Long.MAX_VALUE until a session
     * matches, so any position counts as on time until then.
     */
    private var mOverdueTimeStamp: Long = Long.MAX_VALUE
    /**
     * Searched in list order, so the first entry later than the current position wins, whatever
     * its size relative to later entries.
     */
    private val mSalutationTimeStampList: MutableList<AiRealChildLateSaveTimePoint> = mutableListOf()

    // 致敬时间
    private var mShowSalutationTime: Long = -1L

    private val mmkv: MMKV = MMKVManager.courseMMKV

    /**
     * Fetched once at construction; every position read below goes through this object on the main
     * thread.
     */
    private val mMainVideoAction: IQuestionVideoAction = mLiveCourseLiveActionManager.getIQuestionVideoAction()


    companion object {
        private const val TAG = "LiveCourseLateSalutationManager"
    }

    fun checkAndStart() {
        mJob?.cancel()
        // Runs on a fresh IO scope rather than mLifecycleScope, and its handler only logs
        // failures; onPause does not cancel this job.
        mJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "checkAndStart -> error : ${throwable.message}")
        }).launch {
            if (!checkAndInitData()) {
                XLog.d(TAG, "checkAndInitData == false")
                return@launch
            }

            if (checkIsOnTime()) {
                XLog.d(TAG, "checkAndStart -> is on time")
                return@launch
            }

            // 查找致敬时间，保证在直播播放之后的找到的致敬时间才有效。
            mShowSalutationTime = findLateSalutationTime()
            if (mShowSalutationTime <= 0) {
                XLog.d(TAG, "checkAndStart -> has no salutation time")
                return@launch
            }

            startTimer()
        }
    }

    /**
     * With entries [60000, 120000] and position 90000, 60000 is skipped and 120000 is returned; -1
     * means no entry lies ahead.
     */
    private suspend fun findLateSalutationTime(): Long {
        val currentPosition = withContext(Dispatchers.Main) {
            mMainVideoAction.getCurrentPosition().toLong()
        }

        mSalutationTimeStampList.forEach {
            if (currentPosition < it.timeStamp.toLong()) {
                return it.timeStamp.toLong()
            }
        }

        return -1L
    }

    private suspend fun checkIsOnTime(): Boolean {
        val currentPosition = withContext(Dispatchers.Main) {
            mMainVideoAction.getCurrentPosition().toLong()
        }

        // A position of zero or less is treated as "live not started" and suppresses the
        // salutation without writing the flag.
        if (currentPosition <= 0) {
            XLog.d(TAG, "living isn't start")
            return true
        }

        val onTime = mmkv.decodeBool(getOnTimeKey(), false)
        if (onTime) {
            XLog.d(TAG, "on time record is true")
            return true
        }

        // Reaching this line early records the child as on time, so later calls in the same course
        // return here at the MMKV check.
        if (currentPosition <= mOverdueTimeStamp) {
            mmkv.encode(getOnTimeKey(), true)
            XLog.d(TAG, "set on time record true")
            return true
        }

        return false
    }

    private fun getOnTimeKey(): String {
        // The key holds userId and courseId but no session id, so the flag covers every session of
        // the course.
        return "${UserConstants.userInfo.userId}_${mILiveCourse.getDataWrapper().courseId}"
    }

    /**
     * 检测并初始化数据是否可用
     */
    private fun checkAndInitData(): Boolean {
        val theCourseInfo = mILiveCourse.getDataWrapper()

        var salutationInfo: LiveCourseLateSalutationDto? = null
        // Sessions are matched by string form of the current sessionId; if several match, the last
        // one wins.
        theCourseInfo.liveCourseInfoDto.sessionList.forEach {
            if (it.sessionId == theCourseInfo.currentSession?.sessionId.toString()) {
                salutationInfo = it.salutationInfo
            }
        }

        // If no session matches, mOverdueTimeStamp and the list keep the values from an earlier
        // call.
        theCourseInfo.sessionList.forEach {
            if (theCourseInfo.currentSession != null && it.sessionId == theCourseInfo.currentSession!!.sessionId) {
                mOverdueTimeStamp =
                    it.sessionBody.overdueTimeStamp.toLong()
                mSalutationTimeStampList.clear()
                mSalutationTimeStampList.addAll(it.sessionBody.salutationTimeStampList)
            }
        }

        if (salutationInfo != null && !salutationInfo!!.videoUrl.isNullOrEmpty()) {
            mSalutationInfo = salutationInfo!!
        } else {
            XLog.d(TAG, "checkDataAvailable -> salutationInfo unAvailable ${Gson().toJson(salutationInfo)}")
            return false
        }

        if (mOverdueTimeStamp <= 0) {
            XLog.d(TAG, "checkDataAvailable -> mOverdueTimeStamp unAvailable ${mOverdueTimeStamp}")
            return false
        }

        if (mSalutationTimeStampList.isEmpty()) {
            XLog.d(TAG, "checkDataAvailable -> mSalutationTimeStampList is empty")
            return false
        }

        return true
    }

    private suspend fun startTimer() {
        cancelTimer()

        XLog.d(TAG, "startTimer() called")

        timer = Timer()
        val currentTimer = timer
        // Starts at once and repeats every 30 ms. Each tick launches a coroutine that reads the
        // position on the main thread.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                val timerTask = this
                mLifecycleScope.launch {
                    val currentPosition = withContext(Dispatchers.Main) {
                        mMainVideoAction.getCurrentPosition().toLong()
                    }
                    // For a show time of 120000 this fires at positions 119901 to 119999. With 30
                    // ms ticks, about three ticks land in that window.
                    if (currentPosition > mShowSalutationTime - 100 && currentPosition < mShowSalutationTime) {
                        XLog.d(TAG, "currentPosition=$currentPosition，showTime=$mShowSalutationTime")
                        // Stops this task and its timer so a later tick in the same 100 ms window
                        // does not start the salutation twice.
                        if (timerTask.cancel()) {
                            // Cancels the Timer captured when this task was scheduled, not
                            // whatever timer holds by then.
                            currentTimer?.cancel()
                            startSalutation()
                        }
                    }
                }
            }
        }, 0, 30)
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    private fun startSalutation() {
        XLog.d(TAG, "startSalutation -> url = ${mSalutationInfo.videoUrl}")

        // The flag is written before playback, so a later checkAndStart sees the child as on time
        // and skips.
        mmkv.encode(getOnTimeKey(), true)
        // Registering this object routes the roll-call player's complete and error callbacks here.
        mLiveCourseLiveActionManager.setLiveActionExtraListener(this)
        mLiveCourseLiveActionManager.preparedSalutationVideo(mSalutationInfo.videoUrl)
        mLiveCourseLiveActionManager.playSalutationVideo(mSalutationInfo.videoUrl)
        mLiveCourseLiveActionManager.pauseMainTeacherVideo()
    }

    /**
     * Errors resume the main teacher video the same way completion does, so the lesson continues
     * after a failed salutation.
     */
    override fun onRollCallPlayerError(mUrl: String, errorInfo: LivePlayerErrorInfo) {
        XLog.d(TAG, "onRollCallPlayerError")
        mLifecycleScope.launch(Dispatchers.Main) {
            mLiveCourseLiveActionManager.playMainTeacherVideo(null)
            // Unregistering after resuming stops later roll-call events from reaching this
            // manager.
            mLiveCourseLiveActionManager.setLiveActionExtraListener(null)
        }
    }

    override fun onRollCallPlayerComplete() {
        XLog.d(TAG, "onRollCallPlayerComplete")
        mLifecycleScope.launch(Dispatchers.Main) {
            mLiveCourseLiveActionManager.playMainTeacherVideo(null)
            mLiveCourseLiveActionManager.setLiveActionExtraListener(null)
        }
    }

    /**
     * Stops only the polling timer; checkAndStart must run again to pick a new salutation time.
     */
    fun onPause() {
        cancelTimer()
    }
}

/*
 * Tracks which of the two live players are buffering, and five seconds after the latest one starts
 * it reports a timeout event and asks the listener to show lag. If an interactive question is on
 * screen, it checks again every five seconds instead. The two OnLoadingStatusListener objects feed
 * add and minus with fixed player names. add re-arms the single delayed run on a main-thread
 * Handler, and minus cancels it once no player is left. When loading ends, each listener also
 * measures how long it lasted and reports durations over one second. init empties the set and
 * cancels the pending run.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.os.Handler
import android.os.Looper

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.listener.OnMDErrorListener
import com.aliyun.player.IPlayer.OnLoadingStatusListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.listener.ILiveCoursePlayerLagListener
import com.ixtavan.report.VolcReportConstants
import com.google.gson.Gson
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class LiveCoursePlayerLagManager : Runnable {

    companion object {
        private const val TAG = "LiveCoursePlayerLagManager"
        private const val TEACHER_NAME = "teacherPlayer"
        private const val COURSE_WARE_NAME = "courseWarePlayer"
    }

    /**
     * Five seconds: the wait from the latest add until run, and also the retry interval while a
     * question is showing.
     */
    private val defaultDelayTime: Long = 5 * 1000
    private val reporterDelayTime: Long = 1 * 1000
    // init() is called from IO coroutines while the players' callbacks add and remove on Main.
    private var mLagPlayerNameSet: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * -1 means the teacher player has not begun loading yet; until it has, onLoadingEnd ignores
     * ends.
     */
    private var mainTeacherLagStartTime = -1L
    private var mLagListener: ILiveCoursePlayerLagListener? = null
    private var courseWareLagStartTime = -1L
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    override fun run() {
        XLog.d(
            TAG,
            "run lag -> lagCount=${mLagPlayerNameSet.size},lagPlayer=${Gson().toJson(mLagPlayerNameSet)}"
        )
        // Each player still in the set gets its own timeout event, so a single run can send two
        // events.
        if (mLagPlayerNameSet.contains(TEACHER_NAME)) {
            VolcReportConstants.onEvent("yd_player_error_time_out")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("player", "主讲")
                .report()
        }
        if (mLagPlayerNameSet.contains(COURSE_WARE_NAME)) {
            VolcReportConstants.onEvent("yd_player_error_time_out")
                .addParam("course", LiveCourseActivity.courseNameForReport)
                .addParam("player", "课件")
                .report()
        }
        // Nothing beyond the timeout events happens unless at least one player is still buffering.
        if (mLagPlayerNameSet.isNotEmpty()) {
            if (interactQuestionShowing()) {
                // 题目展示中 延迟展示卡顿
                XLog.d(TAG, "delay lagNames=${Gson().toJson(mLagPlayerNameSet)}")
                // Removing before posting keeps at most one pending run of this object.
                mHandler.removeCallbacks(this)
                mHandler.postDelayed(this, defaultDelayTime)
            } else {
                // 题目未展示
                XLog.d(TAG, "onLag lagNames=${Gson().toJson(mLagPlayerNameSet)}")
                // onLag is not rescheduled here, so another lag notice needs a new add.
                mLagListener?.onLag()
            }
        }

    }

    fun setOnLagListener(lagListener: ILiveCoursePlayerLagListener) {
        this.mLagListener = lagListener
    }


    fun add(name: String) {
        mLagPlayerNameSet.add(name)
        XLog.d(TAG, "add lagNames=${Gson().toJson(mLagPlayerNameSet)}")
        // Every add restarts the window: if the teacher starts buffering at t=0 s and the
        // courseware at t=3 s, run fires at t=8 s.
        mHandler.removeCallbacks(this)
        mHandler.postDelayed(this, defaultDelayTime)
    }

    fun minus(name: String) {
        mLagPlayerNameSet.remove(name)
        XLog.d(TAG, "minus lagNames=${Gson().toJson(mLagPlayerNameSet)}")
        // The run is cancelled only when no player is left buffering; if only the teacher
        // finishes, the courseware keeps the run scheduled.
        if (mLagPlayerNameSet.size <= 0) {
            mHandler.removeCallbacks(this)
        }
    }


    /**
     * Resets only the set and the pending run; the start times and the listener are kept.
     */
    fun init() {
        XLog.d(TAG, "init")
        mLagPlayerNameSet.clear()
        mHandler.removeCallbacks(this)
    }

    /**
     * False when there is no listener or no current question view.
     */
    fun interactQuestionShowing(): Boolean = mLagListener?.getCurrentQuestionView()?.isShowing() ?: false

    val teacherPlayerLagListener: OnLoadingStatusListener = object : OnLoadingStatusListener {

        val name = TEACHER_NAME

        override fun onLoadingBegin() {
            XLog.d(TAG, "$name onLoadingBegin")
            add(name)
            mainTeacherLagStartTime = System.currentTimeMillis()
        }

        override fun onLoadingProgress(percent: Int, netSpeed: Float) {

        }

        override fun onLoadingEnd() {
            XLog.d(TAG, "$name onLoadingEnd")
            // An end without any earlier begin is ignored.
            if (mainTeacherLagStartTime == -1L) return
            minus(name)
            // Converted to seconds: 2500 ms gives 2.5, which is reported, while 800 ms gives 0.8,
            // which is not.
            val startLag = (System.currentTimeMillis() - mainTeacherLagStartTime) / 1000f
            XLog.d(TAG, "mainTeacher -> startLag=$startLag")
            if (startLag > 1) {
                mLagListener?.onLagReport("主讲", startLag)
            }
        }

    }

    val courseWareLagListener: OnLoadingStatusListener = object : OnLoadingStatusListener {

        val name = COURSE_WARE_NAME

        override fun onLoadingBegin() {
            XLog.d(TAG, "courseWare onLoadingBegin")
            add(name)
            courseWareLagStartTime = System.currentTimeMillis()
        }

        override fun onLoadingProgress(percent: Int, netSpeed: Float) {

        }

        override fun onLoadingEnd() {
            XLog.d(TAG, "courseWare onLoadingEnd")
            if (courseWareLagStartTime == -1L) return
            minus(name)
            val lagTime = (System.currentTimeMillis() - courseWareLagStartTime) / 1000f
            XLog.d(TAG, "courseWare -> lagTime=${lagTime}")
            if (lagTime > 1) {
                mLagListener?.onLagReport(
                    "课件",
                    (System.currentTimeMillis() - courseWareLagStartTime) / 1000f
                )
            }
        }

    }

    val courseWareErrorListener: OnMDErrorListener = object : OnMDErrorListener {
        override fun onError(errorInfo: ErrorInfo) {
            XLog.d(TAG, "courseWareErrorListener -> errorInfo=${Gson().toJson(errorInfo)}")
            // Every courseware error reaches the listener, whatever the lag set holds.
            mLagListener?.onCourseWareError()
        }
    }
}

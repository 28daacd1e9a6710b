/*
 * Shows or hides a word board by polling the main video position against time windows. bind
 * supplies the player, listener and show points and must run first, since onResume returns without
 * starting anything while either is null. While running, a coroutine reads the position on the
 * main thread every 500 ms and reports visibility to the listener; onPause clears isRunning and
 * cancels it, which hides the board.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.data.ShowPoint
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveCourseRealStudentWordBoardManager {

    private val TAG: String = "LiveCourseRealStudentWordBoardManager"

    var livePlayerManager: LivePlayerManager? = null

    var listener: ILiveCourseRealStudentWordBoardListener? = null

    private var isRunning = false

    private var showPoint: Collection<ShowPoint> = ArrayList()

    fun bind(
        livePlayerManager: LivePlayerManager,
        listener: ILiveCourseRealStudentWordBoardListener?,
        timePoints: Collection<ShowPoint>
    ) {
        this.livePlayerManager = livePlayerManager
        this.listener = listener
        this.showPoint = timePoints
        XLog.d(TAG, "bind -> showPoint = ${Gson().toJson(showPoint)}")
    }

    private var checkJob: Job? = null

    /**
     * Each pass ends with flag set by the last point whose window has opened: true inside it,
     * false past it, so iteration order decides overlaps. Example: showTime 10000, preShowTime
     * 1500, afterHideTime 1000 give window 8500..11000; position 9000 shows, 11500 hides. A null
     * player reads as position 0.
     */
    private fun startChecking() = CoroutineScope(Dispatchers.IO).launch {
        try {
            while (isRunning) {
                val position = withContext(Dispatchers.Main) { livePlayerManager?.getMainVideoPosition() ?: 0L }
                var flag = false
                for (point in showPoint) {
                    if (isRunning && position >= point.showTime - point.preShowTime) {
                        if (position >= point.showTime - point.preShowTime && position <= point.showTime + point.afterHideTime) {
                            flag = true
                            continue
                        }
                        if (position > point.showTime + point.afterHideTime) {
                            flag = false
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    // The second argument is true when shown and null when hidden.
                    listener?.show(flag, if (flag) true else null)
                }
                delay(500)
            }
        } catch (ignore: CancellationException) {
            // NonCancellable lets this main-thread switch run in the already cancelled job, so
            // pausing still hides the board.
            withContext(NonCancellable + Dispatchers.Main) { listener?.show(false, null) }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { listener?.show(false, null) }
        }
    }

    fun onResume() {
        if (livePlayerManager == null || listener == null) return
        listener?.onResume()
        // Set before launching, or the loop would exit at once.
        isRunning = true
        checkJob = startChecking()
    }

    fun onPause() {
        XLog.d("LiveCourseRealStudentWordBoardView","manager onpause")
        listener?.onPause()
        isRunning = false
        checkJob?.cancel()
    }

    companion object {
        // 提前显示时间
        const val PRE_SHOW_TIME = 1500L

        // 延后隐藏时间
        const val AFTER_HIDE_TIME = 1000L

        const val AFTER_HIDE_TIME_LONG = 2000L
    }
}

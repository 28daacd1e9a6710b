/*
 * Drives a once-per-second heartbeat that posts the main video's current position on the EventBus.
 * start launches one loop in the lifecycle scope and ignores further calls until the started flag
 * is cleared, either by pause or by the loop ending. pause clears both flags and cancels the job.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.virtual

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseLooperHeartbeatEvent

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class LiveCourseVirtualStudentRecyclerViewLooperV2(
        private val mLifecycleScope: LifecycleCoroutineScope,
        internal val mLiveCoursePlayerManager: LivePlayerManager
) {

    private var started = false

    private var mLoopJob: Job? = null

    //活动状态
    var active = false

    /**
     * 开始
     */
    fun start() {
        if (started) {
            return
        }
        active = true
        started = true
        // The loop runs on IO and switches to Main only to post. An uncaught exception inside it
        // is just logged by this handler.
        mLoopJob = mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d("recyclerLooper", "error -> message = ${throwable.message}")
        }) {
            // Caps the loop at 7,200,000 iterations, each followed by a delay of at least one
            // second.
            var maxCount = 2 * 60 * 60 * 1000
            repeat(maxCount) {
                // pause clears the flags and cancels the loop; this check also ends it when the
                // flags are cleared.
                if (!mLifecycleScope.isActive || !active) {
                    started = false
                    return@launch
                }
                // The player position is read and the event is posted on the main thread.
                withContext(Dispatchers.Main) {
                    EventBus.getDefault().post(LiveCourseLooperHeartbeatEvent().apply {
                        currentMainVideoPosition = mLiveCoursePlayerManager.getMainVideoPosition()
                    })
                }
                delay(1000L)
            }
        }
    }


    /**
     * 暂停
     */
    fun pause() {
        active = false
        started = false
        mLoopJob?.cancel()
        mLoopJob = null
    }


}

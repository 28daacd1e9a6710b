/*
 * Drives a repeating heartbeat for the live course view. start launches one coroutine that, every
 * 60 ms, posts an EventBus event on the main thread holding the main video position read from the
 * player manager. pause cancels that coroutine so start can run again.
 */
package com.ixtavan.syrabex.course.ui.living.view.childs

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

class LiveCourseVirtualUserRecyclerViewLooper(
    private val mLifecycleScope:LifecycleCoroutineScope,
    val mLiveCoursePlayerManager: LivePlayerManager
) {

    @Volatile
    private var started = false
    @Volatile
    var active = false;
    @Volatile
    private var mJob: Job? = null

    fun start() {
        // Repeated start calls are ignored while a loop runs; pause clears the flag.
        if (started) return
        active = true
        started = true
        val handler = CoroutineExceptionHandler { _coroutineContext, exception ->
            XLog.d(
                TAG, "error -> " +
                        "message = ${exception.message}"
            )
        }
        mJob = mLifecycleScope.launch(Dispatchers.IO + handler) {
            // The loop ends after 7,200,000 ticks; with a 60 ms delay each, that is at least
            // 432,000 seconds.
            for (it in 0 until 7200000) {
                if (!mLifecycleScope.isActive || !active) {
                    // Only the current job clears started, so an older job that finishes after a
                    // restart cannot reset the newer loop's flag.
                    if (mJob === coroutineContext[Job]) started = false
                    return@launch
                }
                // The position is read and the event posted on the main thread, while the delay
                // between ticks runs on IO.
                withContext(Dispatchers.Main) {
                    EventBus.getDefault().post(LiveCourseLooperHeartbeatEvent().apply {
                        currentMainVideoPosition = mLiveCoursePlayerManager.getMainVideoPosition()
                    })
                }
                delay(60)

            }
        }
    }

    fun pause() {
        started = false
        active = false
        mJob?.cancel()
    }


    companion object{
        private const val TAG ="recyclerLooper"
    }
}

/*
 * Runs a heartbeat loop. onResume launches one coroutine on the lifecycle scope that posts a
 * heartbeat event with the main video position to the default EventBus every 200 ms. The started
 * flag stops repeated onResume calls from launching a second loop, and onPause or clearing active
 * ends it.
 */
package com.ixtavan.syrabex.course.ui.living.v3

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

class LiveCourseManagerLooperV3(
    private val mLifecycleScope: LifecycleCoroutineScope,
    private val mLiveCoursePlayerManager: LivePlayerManager
) {

    private var started = false

    private var loopJob: Job? = null

    var active = false

    fun onResume() {
        if (started) return
        active = true
        started = true

        loopJob = mLifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d("recyclerLooper", "error -> message = ${throwable.message}")
            }
        ) {
            var count = 0
            // The bound is 7,200,000 iterations. With a 200 ms delay each, the loop ends on its
            // own after at least 400 hours.
            while (count < 3600 * 2000) {
                if (!mLifecycleScope.isActive || !active) {
                    // Clearing started lets a later onResume launch a new loop.
                    started = false
                    break
                }
                // The post and the read of the player position run on the main thread, while the
                // loop itself runs on IO.
                withContext(Dispatchers.Main) {
                    EventBus.getDefault().post(
                        LiveCourseLooperHeartbeatEvent().apply {
                            this.currentMainVideoPosition = mLiveCoursePlayerManager.getMainVideoPosition()
                        }
                    )
                }
                delay(200)
                count++
            }
        }
    }

    fun onPause() {
        active = false
        started = false
        // Cancellation ends the loop at its next suspension point, in withContext or in delay.
        loopJob?.cancel()
        loopJob = null
    }
}

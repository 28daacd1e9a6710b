/*
 * Suspends for one second off the main thread, logging the time since
 * ApplicationDelegate.sLaunchStart before and after the wait.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import kotlinx.coroutines.delay

/**
 * 倒计时任务 - runOnMain = false
 */
class CountdownTask : NodeTask() {
    override val runOnMain = false

    override suspend fun run() {
        val start = System.currentTimeMillis()
        Log.i("LAUNCH_PERF", "[Splash > CountdownTask START] total=${start - ApplicationDelegate.sLaunchStart}ms")

        // delay suspends the coroutine without blocking a thread, so the END diff reads about
        // 1000ms.
        delay(1000)

        Log.i("LAUNCH_PERF", "[Splash > CountdownTask END] diff=${System.currentTimeMillis() - start}ms total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
    }
}

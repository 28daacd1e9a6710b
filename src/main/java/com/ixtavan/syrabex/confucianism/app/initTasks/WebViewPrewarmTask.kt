/*
 * Initializes the shared WebViewPool with the application, then logs both the step's own duration
 * and the total time since launch.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.app.Application
import android.util.Log
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import com.ixtavan.syrabex.course.webview.WebViewPool

class WebViewPrewarmTask(
    private val application: Application
): NodeTask() {
    /**
     * Unlike the other tasks shown, this one runs on the main thread. WebViewPool.init therefore
     * executes there, and its cost falls inside main-thread startup time.
     */
    override val runOnMain: Boolean = true

    override suspend fun run() {
        val startTime = System.currentTimeMillis()
        Log.i(
            "LAUNCH_PERF",
            "[Splash > WebViewPrewarmTask START] total=${startTime - ApplicationDelegate.sLaunchStart}ms"
        )

        WebViewPool.getInstance().init(application, 1)

        Log.i(
            "LAUNCH_PERF",
            "[Splash > WebViewPrewarmTask END] diff=${System.currentTimeMillis() - startTime}ms total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms"
        )
    }
}

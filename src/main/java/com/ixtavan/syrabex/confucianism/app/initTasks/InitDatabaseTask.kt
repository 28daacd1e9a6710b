/*
 * Initialises DatabaseManager with the application context off the main thread. It logs the time
 * since launch at start and end, plus the duration of the call itself.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import com.ixtavan.maodouldiom.resource.database.DatabaseManager

/**
 * 数据库初始化任务 - runOnMain = false
 */
class InitDatabaseTask : NodeTask() {
    override val runOnMain = false

    override suspend fun run() {
        val start = System.currentTimeMillis()
        Log.i("LAUNCH_PERF", "[Splash > InitDatabaseTask START] total=${start - ApplicationDelegate.sLaunchStart}ms")

        // applicationContext is passed, so no Activity context is handed to the manager.
        DatabaseManager.getInstance().initManager(AppConfig.application.applicationContext)

        // diff covers only the initManager call, while total is measured from
        // ApplicationDelegate.sLaunchStart.
        Log.i("LAUNCH_PERF", "[Splash > InitDatabaseTask END] diff=${System.currentTimeMillis() - start}ms total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
    }
}

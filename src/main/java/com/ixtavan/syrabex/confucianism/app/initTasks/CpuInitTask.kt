/*
 * Calls CpuUtil.is64bit off the main thread and logs how long the call took; the returned value is
 * discarded.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.CpuUtil

/**
 * CPU 信息检测任务 - runOnMain = false
 */
class CpuInitTask : NodeTask() {
    override val runOnMain = false

    override suspend fun run() {
        val start = System.currentTimeMillis()
        CpuUtil.is64bit()
        Log.i("LAUNCH_PERF", "[Splash > CpuInitTask] ${System.currentTimeMillis() - start}ms")
    }
}

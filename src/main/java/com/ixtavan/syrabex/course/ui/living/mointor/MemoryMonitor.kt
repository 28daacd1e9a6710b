/*
 * Samples device-wide and own-process memory on a dedicated background thread every ten seconds,
 * logs the figures and sends them as a "yd_monitor" report event. start builds the thread and
 * handler, sets the flag and posts the runnable, which reposts itself only while the flag stays
 * true. stop clears the flag, drops pending runs and quits the thread, and repeated start or stop
 * calls do nothing.
 */
package com.ixtavan.syrabex.course.ui.living.mointor

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.report.VolcReportConstants

class MemoryMonitor(private val context: Context) {

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    private var isMonitoring = false
    private val monitorRunnable = object : Runnable {
        override fun run() {
            if (isMonitoring) {
                logMemoryUsage()
                handler?.postDelayed(this, 10 * 1000L) // 每隔10秒打印一次内存信息
            }
        }
    }

    private fun logMemoryUsage() {
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            // availMem and totalMem are in bytes, so dividing by 1048576 gives whole MB, e.g.
            // 4294967296 bytes becomes 4096 MB, and 3000 MB used of 4096 gives a ratio of about
            // 73.2%.
            activityManager.getMemoryInfo(memoryInfo)
            // 系统剩余内存
            val availableMemory = memoryInfo.availMem / 1048576L
            // 总内存大小
            val totalMemory = memoryInfo.totalMem / 1048576L
            // 内存占用大小
            val usedMemory = totalMemory - availableMemory
            // 内存占比
            val memoryRatio = usedMemory.toFloat() / totalMemory.toFloat() * 100f

            // Only one pid is passed, so the result holds exactly one entry at index 0.
            val processMemory: Debug.MemoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))[0]
            // totalPss is in KB, and integer division truncates to MB, e.g. 153600 KB becomes 150
            // MB.
            val processMemorySize: Int = processMemory.totalPss / 1024
            val processMemoryRatio = processMemorySize / totalMemory.toFloat() * 100f

            Log.d(TAG, "总内存占用：${usedMemory}MB, 总内存大小：${totalMemory}MB, 总内存占比：${memoryRatio}%")
            Log.d(TAG, "进程内存占用：${processMemorySize}MB,进程内存占比：${processMemoryRatio}%")

            val reportBuilder = VolcReportConstants.onEvent("yd_monitor")
            reportBuilder.addParam("system_memory_total_size", totalMemory)
            reportBuilder.addParam("system_memory_used_size", usedMemory)
            reportBuilder.addParam("system_memory_ratio", memoryRatio)
            reportBuilder.addParam("process_memory_size", processMemorySize)
            reportBuilder.addParam("process_memory_ratio", processMemoryRatio)
            reportBuilder.report()
        } catch (throwable: Throwable) {
            // Every failure is caught here, so run still reaches postDelayed and the loop keeps
            // going.
            XLog.d(TAG, "logMemoryUsage -> ${throwable.message}", )
        }
    }

    fun start() {
        if (!isMonitoring) {
            handlerThread = HandlerThread("MonitorThread").apply { start() }
            handler = Handler(handlerThread!!.looper)
            isMonitoring = true
            // The first sample runs at once, and later ones run ten seconds apart.
            handler?.post(monitorRunnable)
        }
    }

    fun stop() {
        if (isMonitoring) {
            isMonitoring = false
            // Removing callbacks drops the queued delayed sample, and quitSafely lets a sample
            // that is already running finish.
            handler?.removeCallbacks(monitorRunnable)
            handlerThread?.quitSafely()
            handlerThread = null
            handler = null
        }
    }

    companion object {
        private const val TAG = "MemoryMointor"
    }
}

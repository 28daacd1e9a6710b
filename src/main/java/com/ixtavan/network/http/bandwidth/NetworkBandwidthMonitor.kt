/*
 * Samples device-wide and this process's network byte counters about once per second on a
 * background HandlerThread and reports throughput in KB per second to weakly held listeners.
 * Adding the first listener starts the thread and posts the update runnable. Removing the last
 * listener stops it, as does finding every listener collected during a tick. Each tick computes
 * deltas against the counters saved on the previous tick, notifies listeners under the shared
 * lock, saves the new counters and reposts itself while the thread is alive. The lock guards the
 * listener list and the thread and handler pair, and getInstance supplies one shared instance.
 */
package com.ixtavan.network.http.bandwidth

import android.net.TrafficStats
import android.os.Handler
import android.os.HandlerThread
import android.os.Process

import com.ixtavan.common_library.utils.XLog

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * TODO: 计算包含前后台流量是否合理？
 */
class NetworkBandwidthMonitor private constructor() {
    /**
     * Listeners are held weakly, so a listener that is never removed can still be collected; the
     * cleared references are pruned on each tick.
     */
    private val listeners = CopyOnWriteArrayList<WeakReference<BandwidthListener>>()
    private var lastTotalRxBytes: Long = 0
    private var lastTotalTxBytes: Long = 0
    private var lastAppRxBytes: Long = 0
    private var lastAppTxBytes: Long = 0
    /**
     * A value of zero means no previous sample exists, so the next tick reports 0 instead of a
     * rate.
     */
    private var lastTimeStamp: Long = 0
    private val updateInterval: Long = 1000 // 更新间隔，单位是毫秒
    private val lock = Any()

    private val TAG: String = "NetworkBandwidthMonitor"

    @Volatile
    private var handlerThread: HandlerThread? = null

    @Volatile
    private var handler: Handler? = null

    // 定义接口用于回调速率更新
    interface BandwidthListener {
        /**
         * Called on the monitor's background thread while the lock is held, so implementations
         * should return quickly.
         */
        fun onBandwidthUpdate(totalKbps: Long, appKbps: Long)
    }

    // 添加监听器
    fun addListener(listener: BandwidthListener) {
        synchronized(lock) {
            // Nothing prevents duplicates: adding the same listener twice stores two references,
            // and the listener is then notified twice per tick.
            listeners.add(WeakReference(listener))
            XLog.d(TAG, "addListener -> listener added, size = ${listeners.size}")
            // Only the transition from an empty list to one listener starts monitoring; later
            // additions join the running loop.
            if (listeners.size == 1) {
                startMonitoring() // 只有第一个监听器加入时才开始监控
            }
        }
    }

    // 移除监听器
    fun removeListener(listener: BandwidthListener) {
        synchronized(lock) {
            // Every copy of the listener is removed, and cleared references are pruned in the same
            // pass.
            listeners.removeAll { it.get() == listener || it.get() == null }
            XLog.d(TAG, "removeListener -> listener removed, size = ${listeners.size}")
            if (listeners.isEmpty()) {
                stopMonitoring() // 没有监听器时停止监控
            }
        }
    }

    // 开始监控
    private fun startMonitoring() {
        synchronized(lock) {
            if (handlerThread == null || !handlerThread!!.isAlive) {
                handlerThread = HandlerThread("NetworkBandwidthMonitorThread").apply {
                    start()
                }
                handler = Handler(handlerThread!!.looper)
                XLog.d(TAG, "startMonitoring -> new handlerThread started")
            } else {
                XLog.d(TAG, "startMonitoring -> handlerThread is already alive")
            }
            // Removing any pending post first keeps a restart from running two update loops on the
            // same handler.
            handler?.removeCallbacks(updateRunnable)
            // Resetting the timestamp makes the first tick after a restart report 0 instead of a
            // rate spanning the idle gap.
            lastTimeStamp = 0L
            handler?.post(updateRunnable)
            XLog.d(TAG, "startMonitoring -> updateRunnable posted")
        }
    }

    // 停止监控
    private fun stopMonitoring() {
        synchronized(lock) {
            handler?.removeCallbacks(updateRunnable)
            // When this is called from updateRunnable itself, the looper stops once the current
            // message returns.
            handlerThread?.quitSafely()
            handlerThread = null
            handler = null
            XLog.d(TAG, "stopMonitoring -> handlerThread stopped")
        }
    }

    // 在Handler中运行的Runnable
    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                val totalRxBytes = TrafficStats.getTotalRxBytes()
                val totalTxBytes = TrafficStats.getTotalTxBytes()
                val appRxBytes = TrafficStats.getUidRxBytes(Process.myUid())
                val appTxBytes = TrafficStats.getUidTxBytes(Process.myUid())
                // Example: received bytes grow by 200000 and sent bytes by 56000 over 1000 ms,
                // giving 256000 × 1000 / 1000 / 1024 = 250 KB/s, with integer division truncating
                // the result.
                val currentTimeStamp = System.currentTimeMillis()

                // 转换为KB/秒
                val totalBandwidthKbps = if (lastTimeStamp == 0L) 0L else    //第一次取不到值
                    ((totalRxBytes - lastTotalRxBytes + totalTxBytes - lastTotalTxBytes) * 1000 / (currentTimeStamp - lastTimeStamp)) / 1024
                val appBandwidthKbps = if (lastTimeStamp == 0L) 0L else      //第一次取不到值
                    ((appRxBytes - lastAppRxBytes + appTxBytes - lastAppTxBytes) * 1000 / (currentTimeStamp - lastTimeStamp)) / 1024

                // 通知所有监听器
                synchronized(lock) {
                    // Copy-on-write iteration works on a snapshot, so listeners that add or remove
                    // themselves inside the callback do not disturb this loop.
                    for (weakListener in listeners) {
                        val listener = weakListener.get()
                        listener?.onBandwidthUpdate(
                            totalBandwidthKbps,
                            appBandwidthKbps
                        )
                    }
                    listeners.removeAll { it.get() == null } // 移除已被回收的引用
                    if (listeners.isEmpty()) {
                        stopMonitoring()
                        XLog.d(TAG, "updateRunnable -> no listeners, monitoring stopped")
                        // The saved counters are left as they were, and the finally block does not
                        // repost because stopMonitoring cleared the thread.
                        return
                    }
                }

                // 更新上一次的值
                lastTotalRxBytes = totalRxBytes
                // Only a tick that completes normally updates the baseline, so after an exception
                // the next rate spans both intervals.
                lastTotalTxBytes = totalTxBytes
                lastAppRxBytes = appRxBytes
                lastAppTxBytes = appTxBytes
                lastTimeStamp = currentTimeStamp

                XLog.d(
                    TAG,
                    "run -> lastTotalRxBytes = $lastTotalRxBytes, lastTotalTxBytes = $lastTotalTxBytes, lastAppRxBytes = $lastAppRxBytes, lastAppTxBytes = $lastAppTxBytes, lastTimeStamp = $lastTimeStamp, totalBandwidth = $totalBandwidthKbps, appBandwidth = $appBandwidthKbps"
                )
            } catch (e: Exception) {
                XLog.e(TAG, "run -> Exception: ${e.message}")
                e.printStackTrace()
            } finally {
                // 检查handlerThread和handler是否有效
                if (handlerThread != null && handlerThread!!.isAlive && handler != null) {
                    // The runnable reposts itself, which makes it the only driver of the periodic
                    // loop.
                    handler?.postDelayed(this, updateInterval)
                    XLog.d(
                        TAG,
                        "updateRunnable -> next update scheduled in $updateInterval ms"
                    )
                } else {
                    XLog.d(
                        TAG,
                        "updateRunnable -> handlerThread not alive or handler is null, update not scheduled"
                    )
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkBandwidthMonitor? = null

        /**
         * Double-checked locking on the volatile field creates at most one instance across
         * threads.
         */
        fun getInstance(): NetworkBandwidthMonitor {
            return instance ?: synchronized(this) {
                instance ?: NetworkBandwidthMonitor().also { instance = it }
            }
        }
    }
}

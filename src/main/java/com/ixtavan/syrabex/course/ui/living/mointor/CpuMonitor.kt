/*
 * Samples the kernel's /proc/stat counters on a background HandlerThread every 30 seconds and
 * turns the difference between two consecutive samples into usage percentages, which it logs and
 * reports as an analytics event. start() creates the thread and posts a runnable that calls
 * logCpuStatus and then reposts itself. stop() removes that runnable and quits the thread.
 * logCpuStatus keeps the previous per-line list and the previous aggregate counters in shared
 * fields. As a result, the first tick only records a baseline, and each later tick compares
 * against the sample stored at the end of the tick before it.
 */
package com.ixtavan.syrabex.course.ui.living.mointor

import android.os.Handler
import android.os.HandlerThread
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.report.VolcReportConstants
import java.io.BufferedReader
import java.io.FileReader

object CpuMonitor {

    private const val TAG = "CpuMonitor"
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private var isRunning = false
    /**
     * Per-line counters from the previous tick. This stays null until the first logCpuStatus
     * finishes, and while it is null nothing is logged.
     */
    private var previousCpuInfo: List<CpuStat>? = null
    /**
     * Aggregate first-line counters from the previous tick. While this is null, the three
     * calculate*CpuUsage methods return 0.
     */
    private var previousTotalStat: CpuStat? = null

    // 定时任务Runnable
    private val cpuMonitorRunnable = object : Runnable {
        override fun run() {
            logCpuStatus()
            // Reposting from inside run keeps the cycle going. Once stop has set handler to null,
            // the safe call skips the repost.
            handler?.postDelayed(this, 30000) // 每30秒执行一次
        }
    }

    /**
     * Cumulative tick counters in the column order of a /proc/stat cpu line. Only the difference
     * between two samples has meaning.
     */
    data class CpuStat(
        val user: Long, // 用户态
        val nice: Long, // 低优先级
        val system: Long, // 内核态
        val idle: Long, // 空闲态，未使用
        val iowait: Long, // io等待态
        val irq: Long, // 硬中断
        val softirq: Long, // 软中断
        val steal: Long, // 虚拟化环境中出现，等待虚拟CPU分配时间
    )

    /**
     * The four Long fields are tick deltas between two samples, not percentages; only usage is a
     * percent.
     */
    data class CpuUsage(
        val usage: Float,  // CPU使用率
        val user: Long,  // 用户态
        val system: Long,  // 内核态
        val idle: Long,  // 空闲
        val iowait: Long  // IOWait
    )


    /**
     * 开始监控CPU使用情况，每30秒执行一次
     */
    fun start() {
        /**
         * The flag stops a second call from creating another thread and scheduling a second
         * runnable.
         */
        if (!isRunning) {
            handlerThread = HandlerThread("CpuMonitorThread").apply {
                start() // 启动子线程
            }
            // The Handler is bound to the new thread's looper, so logCpuStatus and all file reads
            // run off the caller's thread.
            Handler(handlerThread!!.looper).apply {
                handler = this
                isRunning = true // 标记为正在运行
                post(cpuMonitorRunnable) // 立即开始执行一次
            }
        }
    }

    /**
     * 停止监控CPU使用情况
     */
    fun stop() {
        if (isRunning) {
            // Pending callbacks are removed before the thread quits, so the delayed repost cannot
            // run again.
            handler?.removeCallbacks(cpuMonitorRunnable) // 移除定时任务
            handlerThread?.quitSafely() // 安全退出子线程
            handlerThread = null
            handler = null
            isRunning = false // 标记为已停止
        }
    }

    /**
     * 获取CPU核数
     */
    private fun getCpuCores(): Int {
        // This count is used only to turn percentages into a number of cores in use.
        return Runtime.getRuntime().availableProcessors()
    }

    /**
     * 获取CPU信息
     */
    private fun getCpuInfo(): List<CpuStat> {
        val cpuStats = mutableListOf<CpuStat>()
        try {
            // Every line starting with "cpu" is collected, so the list begins with the aggregate
            // line and continues with the per-core lines in file order.
            BufferedReader(FileReader("/proc/stat")).use { bufferedReader ->
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    if (line!!.startsWith("cpu")) {
                        // Splitting on runs of whitespace absorbs the double space after the
                        // aggregate "cpu" label. Dropping the label leaves only the numeric
                        // columns, and a line with fewer than eight of them throws when indexed.
                        val stats = line!!.split("\\s+".toRegex()).drop(1).map { it.toLong() }
                        cpuStats.add(
                            CpuStat(
                                stats[0], stats[1], stats[2],
                                stats[3], stats[4], stats[5],
                                stats[6], stats[7]
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // On failure, the lines parsed before the error are still returned, so the list can be
            // partial or empty.
            XLog.d(TAG, "getCpuInfo获取CPU信息时异常: ${e.localizedMessage}")
            e.printStackTrace()
        }
        return cpuStats
    }

    /**
     * 获取总的CPU信息
     */
    private fun getTotalCpuStat(): CpuStat {
        // Only the first line, which holds the aggregate counters, is read. If the read fails,
        // stat is never assigned and the return throws, which logCpuStatus catches.
        lateinit var stat: CpuStat
        try {
            BufferedReader(FileReader("/proc/stat")).use { bufferedReader ->
                val line: String = bufferedReader.readLine()
                val stats = line.split("\\s+".toRegex()).drop(1).map { it.toLong() }
                stat = CpuStat(
                    stats[0], stats[1], stats[2],
                    stats[3], stats[4], stats[5],
                    stats[6], stats[7]
                )
            }
        } catch (e: Exception) {
            XLog.d(TAG, "getTotalCpuStat获取总的CPU信息时异常: ${e.localizedMessage}")
            e.printStackTrace()
        }
        return stat
    }

    private fun calculateTotalCpuUsage(): Float {
        if (previousTotalStat == null) {
            return 0.0f
        }
        val currentTotalStat = getTotalCpuStat()
        // Idle time counts idle plus iowait, and the total is the sum of all eight counters.
        val idleDiff = (currentTotalStat.idle + currentTotalStat.iowait) - (previousTotalStat!!.idle + previousTotalStat!!.iowait)
        val totalDiff = (currentTotalStat.user + currentTotalStat.nice + currentTotalStat.system + currentTotalStat.idle +
                currentTotalStat.iowait + currentTotalStat.irq + currentTotalStat.softirq + currentTotalStat.steal) -
                (previousTotalStat!!.user + previousTotalStat!!.nice + previousTotalStat!!.system + previousTotalStat!!.idle +
                        previousTotalStat!!.iowait + previousTotalStat!!.irq + previousTotalStat!!.softirq + previousTotalStat!!.steal)

        // Example: previous sums of 1000 total and 800 idle, with current sums of 1400 and 1100,
        // give totalDiff 400 and idleDiff 300, so the result is (400 - 300) / 400 * 100 = 25. If
        // totalDiff is 0, the float division yields NaN.
        return (totalDiff - idleDiff).toFloat() / totalDiff * 100
    }

    private fun calculateUserCpuUsage(): Float {
        if (previousTotalStat == null) {
            return 0.0f
        }
        val currentTotalStat = getTotalCpuStat()
        // The user share includes nice time and uses the same total denominator as
        // calculateTotalCpuUsage. Each calculate method rereads /proc/stat, so the three
        // percentages come from three separate reads.
        val userDiff = (currentTotalStat.user + currentTotalStat.nice) - (previousTotalStat!!.user + previousTotalStat!!.nice)
        val totalDiff = (currentTotalStat.user + currentTotalStat.nice + currentTotalStat.system + currentTotalStat.idle +
                currentTotalStat.iowait + currentTotalStat.irq + currentTotalStat.softirq + currentTotalStat.steal) -
                (previousTotalStat!!.user + previousTotalStat!!.nice + previousTotalStat!!.system + previousTotalStat!!.idle +
                        previousTotalStat!!.iowait + previousTotalStat!!.irq + previousTotalStat!!.softirq + previousTotalStat!!.steal)

        return userDiff.toFloat() / totalDiff * 100
    }

    private fun calculateSystemCpuUsage(): Float {
        if (previousTotalStat == null) {
            return 0.0f
        }
        val currentTotalStat = getTotalCpuStat()
        // The kernel share groups system time with hard and soft interrupt time.
        val systemDiff = (currentTotalStat.system + currentTotalStat.irq + currentTotalStat.softirq) -
                (previousTotalStat!!.system + previousTotalStat!!.irq + previousTotalStat!!.softirq)
        val totalDiff = (currentTotalStat.user + currentTotalStat.nice + currentTotalStat.system + currentTotalStat.idle +
                currentTotalStat.iowait + currentTotalStat.irq + currentTotalStat.softirq + currentTotalStat.steal) -
                (previousTotalStat!!.user + previousTotalStat!!.nice + previousTotalStat!!.system + previousTotalStat!!.idle +
                        previousTotalStat!!.iowait + previousTotalStat!!.irq + previousTotalStat!!.softirq + previousTotalStat!!.steal)

        return systemDiff.toFloat() / totalDiff * 100
    }

    /**
     * 计算每个CPU核心的使用率
     */
    private fun calculateCpuUsage(previous: List<CpuStat>, current: List<CpuStat>): List<CpuUsage> {
        val usageList = mutableListOf<CpuUsage>()
        for (i in 0 until minOf(previous.size, current.size)) {
            // Only entries present in both lists are compared, so an entry added since the last
            // sample is skipped until the next one.
            val prev = previous[i]
            val curr = current[i]
            // This applies the same idle and total formula as calculateTotalCpuUsage, once per
            // line index.
            val idleDiff = (curr.idle + curr.iowait) - (prev.idle + prev.iowait)
            val totalDiff = (curr.user + curr.nice + curr.system + curr.idle +
                    curr.iowait + curr.irq + curr.softirq + curr.steal) -
                    (prev.user + prev.nice + prev.system + prev.idle +
                            prev.iowait + prev.irq + prev.softirq + prev.steal)
            val usage = (totalDiff - idleDiff).toFloat() / totalDiff * 100
            usageList.add(
                CpuUsage(
                    usage = usage,
                    user = curr.user - prev.user,
                    system = curr.system - prev.system,
                    idle = curr.idle - prev.idle,
                    iowait = curr.iowait - prev.iowait
                )
            )
        }
        return usageList
    }

    /**
     * 打印CPU状态信息
     */
    private fun logCpuStatus() {
        try {
            // The current per-line list is read first, and the three aggregate percentages are
            // computed against previousTotalStat before either previous field is overwritten
            // below.
            val cpuStats = getCpuInfo() // 获取CPU信息
            val totalUsage = calculateTotalCpuUsage() // 计算CPU总使用率
            val userCpuUsage = calculateUserCpuUsage() // 计算用户态CPU使用率
            val systemCpuUsage = calculateSystemCpuUsage() // 计算内核态CPU使用率
            val cpuCores = getCpuCores() // 获取CPU核数

            // Both previous samples must exist, so the first tick after start only records a
            // baseline.
            previousCpuInfo?.let { prevCpuStats ->
                previousTotalStat?.let { prevTotalStat ->
                    val currCpuStats = calculateCpuUsage(prevCpuStats, cpuStats) // 计算每个核心的CPU使用率
                    // 打印信息
                    XLog.d(TAG, "CPU 核数: ${currCpuStats.size}")
                    // Index 0 here is the aggregate cpu line, so per-core entries start at index
                    // 1.
                    for ((index, usage) in currCpuStats.withIndex()) {
                        XLog.d(TAG, "CPU $index 使用率: ${usage.usage}% (user: ${usage.user}, system: ${usage.system}, idle: ${usage.idle}, iowait: ${usage.iowait})")
                    }
                    // Dividing by 100 turns a percentage into a fraction, and multiplying by the
                    // core count gives the number of cores in use. For example, 25 percent on 8
                    // cores logs 0.25 and 2.0.
                    XLog.d(TAG, "用户态 CPU 使用率: ${userCpuUsage / 100f}")
                    XLog.d(TAG, "内核态 CPU 使用率: ${systemCpuUsage / 100f}")
                    XLog.d(TAG, "整体 CPU 使用率: ${totalUsage / 100f}")
                    XLog.d(TAG, "用户态占用 CPU 核数: ${userCpuUsage * cpuCores / 100f}")
                    XLog.d(TAG, "内核态占用 CPU 核数: ${systemCpuUsage * cpuCores / 100f}")
                    XLog.d(TAG, "整体占用 CPU 核数: ${totalUsage * cpuCores / 100f}")
                    // Report cpu info to volc.
                    val event = VolcReportConstants.onEvent("yd_cpu_monitor")
                    // This count includes the aggregate line, so it is one more than the number of
                    // per-core lines compared.
                    event.addParam("cpu_core_size", currCpuStats.size)
                    event.addParam("cpu_user_rate", userCpuUsage / 100f)
                    event.addParam("cpu_system_rate", systemCpuUsage / 100f)
                    event.addParam("cpu_total_rate", totalUsage / 100f)
                    event.addParam("cpu_user_core", userCpuUsage * cpuCores / 100f)
                    event.addParam("cpu_system_core", systemCpuUsage * cpuCores / 100f)
                    event.addParam("cpu_total_core", totalUsage * cpuCores / 100f)
                    event.report()
                }
            }
            previousCpuInfo = cpuStats // 记录CPU信息
            // The new baseline is a fresh read taken after the calculations, not the read they
            // used, and the next interval is measured from here.
            previousTotalStat = getTotalCpuStat() // 更新上一次的总CPU信息
        } catch (e: Exception) {
            // Any failure, including an unassigned aggregate stat, is logged and swallowed.
            // Because run goes on after logCpuStatus returns, the runnable still reposts.
            XLog.d(TAG, "异常发生: ${e.localizedMessage}")
            e.printStackTrace()
        }
    }
}

/*
 * Keeps a one-minute sliding window of network samples, stamped with wall-clock time when added,
 * and averages them on demand. Only addEntry trims old samples, so the getters may still include
 * stale entries until the next add.
 */
package com.ixtavan.syrabex.course.player

import java.util.LinkedList

/**
 * 网络数据采集
 */
class LiveExoPlayerNetCollector {

    companion object {
        // 毫秒数
        private const val ONE_MINUTE_IN_MS = 60000L
    }

    private class Entry(
        var timestamp: Long,
        var bean: Bean
    )

    // 只保留最近1分钟的数据
    private val entries = LinkedList<Entry>()

    /**
     * 往集合中添加数值
     */
    fun addEntry(bean: Bean) {
        val now = System.currentTimeMillis()
        entries.add(Entry(now, bean))
        // 移除1分钟之前的数据,保证该list只保留最近1分钟
        while (!entries.isEmpty() && entries.first.timestamp < (now - ONE_MINUTE_IN_MS)) {
            entries.removeFirst()
        }
    }

    /**
     * 计算平均每秒下载速度，单位:bit
     */
    fun getBitrateEstimateAverage(): Float {
        if (entries.isEmpty()) {
            return 0F
        }
        var sumBitrateEstimate = 0L
        for (entry in entries) {
            sumBitrateEstimate += entry.bean.bitrateEstimate
        }
        // This is a plain mean of the per-sample estimates. For example, samples of 800 and 1200
        // give 1000.
        return sumBitrateEstimate.toFloat() / entries.size
    }

    /**
     * 计算平均每毫秒下载数据大小，单位:byte
     */
    fun getTotalBytesLoadedPerMs(): Float {
        if (entries.isEmpty()) {
            return 0F
        }
        var sumBytes = 0L
        var sumTimeMs = 0
        for (entry in entries) {
            sumBytes += entry.bean.totalBytesLoaded
            sumTimeMs += entry.bean.totalLoadTimeMs
        }
        return if (sumTimeMs != 0) {
            // This is a ratio of sums, not a mean of ratios. For example, 1000 bytes over 10 ms
            // plus 3000 bytes over 90 ms gives 4000/100 = 40, not 66.7.
            sumBytes.toFloat() / sumTimeMs
        } else {
            0F
        }
    }
}

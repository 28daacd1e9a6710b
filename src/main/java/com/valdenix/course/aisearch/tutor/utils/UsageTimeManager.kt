/*
 * Tracks daily usage time against a per-day limit, storing one JSON UsageRecord per date in MMKV
 * and ticking once a second on the main looper. Starting monitoring writes a start timestamp under
 * a shared key. Each tick adds the seconds since that timestamp to the record and moves the
 * timestamp to now, splitting the time across midnight when needed. Stopping flushes the last
 * interval and deletes the timestamp, so availability checks made between sessions add nothing.
 */
package com.valdenix.course.aisearch.tutor.utils

import android.os.Handler
import android.os.Looper
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.rx.impl.GsonFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 使用时长管理器
 * 按日期在 MMKV 中记录每日使用时长，并提供 real-time 监控和回调机制
 */
class UsageTimeManager(private val maxDailyDuration: Long = 10800) {
    companion object {
        private const val USAGE_KEY_PREFIX = "usage_"
        private const val MAX_USE_TIME_KEY = "tutor_max_use_time_key"
        private const val MILLIS_PER_SECOND = 1000L  // 毫秒转秒的常量
        private const val IDLE_TIMEOUT_SECONDS = 15 * 60  // 15分钟空闲阈值
    }

    /**
     * Receives the remaining seconds on every tick, not only when the limit is reached.
     */
    fun interface UsageTimeCallback {
        fun onTimeLimitReached(exceededSeconds : Long)
    }

    // 核心变量
    private val handler = Handler(Looper.getMainLooper())
    private var tickRunnable: Runnable? = null
    private var timeLimitCallback: UsageTimeCallback? = null
    private var lastActiveMillis = 0L

    /**
     * 格式化日期（yyyy-MM-dd）
     */
    private fun formatDate(time: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
    }

    /**
     * Returns local midnight at the start of the following day, e.g. any moment on the 3rd gives
     * 00:00:00.000 on the 4th.
     */
    private fun nextDayStartMillis(time: Long): Long {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = time
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    private fun loadUsageRecord(date: String): UsageRecord {
        // A missing key reads as empty and yields a fresh zero record for that date.
        val saved = Storage.commonMMKV.getString("$USAGE_KEY_PREFIX$date", "")
        return if (saved.isNotEmpty()) {
            GsonFactory.getGson().fromJson(saved, UsageRecord::class.java)
        } else UsageRecord(date, 0)
    }

    private fun loadTodayRecord(): UsageRecord {
        return loadUsageRecord(formatDate(System.currentTimeMillis()))
    }

    /**
     * 获取今日已用时长（秒），供UI层显示
     */
    val todayUsedSeconds: Long
        get() = loadTodayRecord().usedSeconds

    /**
     * 重置当日使用时长
     */
    fun resetTodayUsage() {
        val dateKey = formatDate(System.currentTimeMillis())
        Storage.commonMMKV.remove("$USAGE_KEY_PREFIX$dateKey")
    }

    /**
     * 设置时间超限回调
     */
    fun setTimeLimitCallback(callback: UsageTimeCallback?) {
        timeLimitCallback = callback
    }

    /**
     * 检查使用时长可用性（供外部调用）
     * @return Pair<是否可用, 剩余时长(秒)>
     */
    fun checkUsageAvailability(): Pair<Boolean, Long> {
        updateUsageSinceLastCheck()
        val todayRecord = loadTodayRecord()
        val remaining = maxDailyDuration - todayRecord.usedSeconds
        // E.g. with the default 10800 and 10000 seconds used this gives (true, 800); with 11000
        // used it gives (false, 0) because the remaining time is clamped.
        return (remaining > 0) to remaining.coerceAtLeast(0)
    }

    /**
     * 将上次记录的时间点到现在的时长累加到使用记录（跨天时按天拆分），并更新记录时间
     */
    private fun updateUsageSinceLastCheck() {
        val lastMax = Storage.commonMMKV.getLong(MAX_USE_TIME_KEY, 0L)
        // Zero means no session timestamp is stored, as after stopRealTimeMonitoring, so nothing
        // is added.
        if (lastMax == 0L) return
        val now = System.currentTimeMillis()
        // If the clock has moved back before the timestamp, only the timestamp is reset and no
        // time is counted.
        if (now < lastMax) {
            Storage.commonMMKV.putLong(MAX_USE_TIME_KEY, now)
            return
        }
        // Partial seconds are truncated and then lost when the timestamp moves to now, e.g. 1004ms
        // adds 1s and drops 4ms.
        val intervalSeconds = TimeUnit.MILLISECONDS.toSeconds(now - lastMax)
        if (isDifferentDay(lastMax, now)) {
            splitUsageAcrossDays(lastMax, now)
        } else {
            addUsageSeconds(formatDate(now), intervalSeconds)
        }
        Storage.commonMMKV.putLong(MAX_USE_TIME_KEY, now)
    }

    /**
     * 每次轮询：更新使用时长并回调剩余时长，时长用尽时停止监控
     */
    private fun tickUsage(): Boolean {
        // 使用前更新一次
        updateUsageSinceLastCheck()

        // This repeats the update just done, which adds almost nothing. When the time is used up,
        // the clamped remaining value is 0, so the callback receives 0.
        val (hasAvailableTime, remainingSeconds) = checkUsageAvailability()
        if (!hasAvailableTime) {
            // 超时，终止监听
            stopRealTimeMonitoring()
            timeLimitCallback?.onTimeLimitReached(-remainingSeconds)
            return false
        }

        else if (hasAvailableTime) {
            timeLimitCallback?.onTimeLimitReached(remainingSeconds)
        }

        return true
    }

    /**
     * 开启real-time使用时长监控（每秒执行一次）
     */
    fun startRealTimeMonitoring() {
        // 1. 移除已有监控任务
        stopRealTimeMonitoring()

        // 开始播放之前，判断是否有可用时长
        val (hasAvailableTime, remainingSeconds) = checkUsageAvailability()
        // Stopping first removed the timestamp, so this check adds no time and only compares the
        // stored total for today with the limit.
        if (!hasAvailableTime) {
            timeLimitCallback?.onTimeLimitReached(-remainingSeconds)
            return
        }

        // 开始播放，记录时间
        Storage.commonMMKV.putLong(MAX_USE_TIME_KEY, System.currentTimeMillis())

        // 2. 创建独立Runnable
        val runnable = object : Runnable {
            override fun run() {
                // A false tick has already stopped monitoring, so the runnable does not post
                // itself again.
                if (!tickUsage()) return
                handler.postDelayed(this, 1000L)
            }
        }

        // 3. 开启监听
        handler.post(runnable)
        tickRunnable = runnable
    }

    /**
     * 停止real-time监控
     */
    fun stopRealTimeMonitoring() {
        // 手动停止播放了。更新一次使用时长
        tickRunnable?.let {
            // The last interval is flushed only when a runnable was registered. The timestamp is
            // removed either way, so no later call counts the time between sessions.
            handler.removeCallbacks(it)
            updateUsageSinceLastCheck()
        }
        tickRunnable = null
        // 手动停止播放了。移除记录时间
        Storage.commonMMKV.remove(MAX_USE_TIME_KEY)
    }

    /**
     * 距上次活跃是否已超过空闲阈值
     */
    private fun isMonitoringTimedOut(): Boolean {
        return System.currentTimeMillis() - lastActiveMillis > IDLE_TIMEOUT_SECONDS * MILLIS_PER_SECOND
    }

    /**
     * 追加指定日期的已使用时长
     */
    private fun addUsageSeconds(date: String, seconds: Long) {
        val record = loadUsageRecord(date).apply {
            usedSeconds += seconds
        }
        saveUsageRecord(record)
    }

    private fun isDifferentDay(startTime: Long, endTime: Long): Boolean {
        return formatDate(startTime) != formatDate(endTime)
    }

    private fun splitUsageAcrossDays(startTime: Long, endTime: Long) {
        val nextDayStart = nextDayStartMillis(startTime)
        // E.g. from 23:59:50 to 00:00:05 the next day, the first date gets 10s and the second gets
        // 5s. A span over several midnights credits everything after the first midnight to the end
        // date.
        val startDayIncrement = TimeUnit.MILLISECONDS.toSeconds(nextDayStart - startTime)
        val endDayIncrement = TimeUnit.MILLISECONDS.toSeconds(endTime - nextDayStart)
        addUsageSeconds(formatDate(startTime), startDayIncrement)
        addUsageSeconds(formatDate(endTime), endDayIncrement)
    }

    /**
     * 保存使用记录
     */
    private fun saveUsageRecord(record: UsageRecord) {
        Storage.commonMMKV.putString(USAGE_KEY_PREFIX + record.date, GsonFactory.getGson().toJson(record))
    }
}

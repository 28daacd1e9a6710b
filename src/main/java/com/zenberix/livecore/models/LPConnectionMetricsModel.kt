/*
 * Gathers the statistics for one ConnectionMetricsModelType and derives the ratios the monitor
 * reports. onConnected and onDisconnected drive a two-state machine in updateConnectionState,
 * which adds each finished online or offline interval to the totals. At report time,
 * updateConnectionTime folds in the still-open interval by moving that interval's start to now.
 * onReconnectAttempt stamps a start time, and the next move to Connected turns that stamp into a
 * success and a duration. Counters only grow, so a new instance is the only way to reset them.
 */
package com.zenberix.livecore.models

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient

data class LPConnectionMetricsModel(val connectionType: ConnectionMetricsModelType) : LPDataModel() {
    /**
     * Set at construction, and monitorDuration and connectionStability both measure from this
     * point.
     */
    private var monitorStartTime: Long = touchCurTime()

    // 前后台时长
    private var _backgroundTotalTime: Long = 0
    /**
     * Time of the latest switch to background, or 0 when in the foreground; a second background
     * call with no foreground call in between overwrites it.
     */
    private var backgroundTime: Long = 0
    private var foregroundTime: Long = 0

    // 连接统计
    var connectionErrors: Int = 0
    var heartbeatTimeoutCount: Int = 0
    var messageErrors: Int = 0
    var reconnectCount: Int = 0
    var reconnectSuccessCount: Int = 0
    var reConnectUseRefreshCount:Int=0 // 上报使用刷新重连的次数

    // 在线时长统计
    var totalConnectedTime: Long = 0
    var totalDisconnectedTime: Long = 0

    /**
     * Milliseconds from each reconnect attempt to the connect that follows it, used by
     * averageReconnectTime.
     */
    private val reconnectTimes = mutableListOf<Long>()

    // 网络质量（通过平均值估算）
    private val networkQualityHistory = mutableListOf<Int>() // 0-5的质量等级
    private var networkQualityLevel = 0

    /**
     * Start of the open connected interval, or 0 when none is open; recordDisconnectTime does the
     * same for offline intervals.
     */
    private var recordConnectTime: Long = 0

    private var recordDisconnectTime: Long = 0

    // 心跳状态跟踪
    private var lastHeartbeatTime: Long = 0

    // 重连状态跟踪
    private var lastReconnectStartTime: Long = 0
    /**
     * Starts as Offline, so an early onDisconnected does nothing and the time before the first
     * connect is never counted as disconnected.
     */
    var currentState: BJWebSocketClient.State = BJWebSocketClient.State.Offline // 默认为断开状态
    private var previousState: BJWebSocketClient.State = BJWebSocketClient.State.Offline // 记录上一个状态

    // 获取当前时间
    private fun touchCurTime(): Long {
        return System.currentTimeMillis()
    }

    // 更新连接状态并记录时间
    private fun updateConnectionState(newState: BJWebSocketClient.State, timestamp: Long) {
        // 状态未变化时不处理
        if (newState == currentState) {
            // Repeated events of the same kind are ignored, so two onConnected calls in a row do
            // not restart the interval.
            return
        }
        previousState = currentState

        // 更新当前状态
        currentState = newState

        // 根据新状态更新时间计数器
        when (newState) {
            BJWebSocketClient.State.Connected -> {
                // 计算断开连接的时间
                if (recordDisconnectTime > 0) {
                    // For example, going offline at 1000 and connecting at 4000 adds 3000 ms to
                    // totalDisconnectedTime.
                    val disconnectDuration = timestamp - recordDisconnectTime
                    totalDisconnectedTime += disconnectDuration
                    recordDisconnectTime = 0
                }
                // 记录连接开始时间
                recordConnectTime = timestamp

                // 记录重连成功
                if (lastReconnectStartTime > 0) {
                    // Only one pending attempt is tracked: attempts at 2000 and 3000 followed by a
                    // connect at 5000 record one success of 2000 ms, while reconnectCount rises by
                    // two.
                    reconnectSuccessCount++
                    val reconnectTime = timestamp - lastReconnectStartTime
                    reconnectTimes.add(reconnectTime)
                    lastReconnectStartTime = 0
                }
            }

            BJWebSocketClient.State.Offline -> {
                // 计算连接的时间
                if (recordConnectTime > 0) {
                    val connectDuration = timestamp - recordConnectTime
                    totalConnectedTime += connectDuration
                    recordConnectTime = 0
                }
                // Opens an offline interval even when no connected interval was open.
                recordDisconnectTime=timestamp
            }

            else -> {}
        }
    }

    // 平均重连耗时（秒）
    val averageReconnectTime: Double
        get() = if (reconnectTimes.isEmpty()) 0.0 else reconnectTimes.average() / 1000 // 转换为秒

    // 总后台时长（秒）
    val backgroundTotalTime: Long
        get() = _backgroundTotalTime / 1000

    // 连接稳定性（在线时长占总时间的比例）
    val connectionStability: Double
        get() {
            // Online time as a share of time since creation, so 45000 ms connected over 60000 ms
            // gives 0.75; an open connected interval counts only after updateConnectionTime.
            val totalCurTime = touchCurTime() - monitorStartTime
            if (totalCurTime <= 0) return 0.0
            return (totalConnectedTime.toDouble() / totalCurTime)
        }

    // 监控总时长（秒）
    val monitorDuration: Long
        get() = (touchCurTime() - monitorStartTime) / 1000

    // 网络质量评分（0-100）
    val networkQualityScore: Double
        get() = when {
            // With no samples yet the score is a neutral 50.
            networkQualityHistory.isEmpty() -> 50.0
            else -> {
                val avg = networkQualityHistory.average()
                // Scales the 0 to 5 average to 0 to 100, so samples 3, 4 and 5 average 4 and score
                // 80.
                avg / 5.0 * 100.0
            }
        }

    // 重连成功率（0-1）
    val reconnectSuccessRate: Double
        get() = if (reconnectCount == 0) 1.0 else reconnectSuccessCount.toDouble() / reconnectCount

    // 检查心跳超时
    fun checkHeartbeatTimeout() {
        val curTime = touchCurTime()
        // A gap counts only after at least one heartbeat has arrived, and every check during a
        // long silence counts again, so one outage can add several misses.
        if (lastHeartbeatTime > 0 && (curTime - lastHeartbeatTime) > 11000) {
            heartbeatTimeoutCount++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LPConnectionMetricsModel) return false
        // Equality and hash use only connectionType, so two instances of the same type are equal
        // whatever their counters hold.
        return connectionType == other.connectionType
    }

    override fun hashCode(): Int {
        return connectionType.hashCode()
    }

    // 连接状态处理方法
    fun onConnected(timestamp: Long) {
        updateConnectionState(BJWebSocketClient.State.Connected, timestamp)
    }

    fun onConnectionError() {
        connectionErrors++
    }

    // 连接状态处理方法
    fun onDisconnected(timestamp: Long) {
        updateConnectionState(BJWebSocketClient.State.Offline, timestamp)
    }

    fun onMessageError() {
        messageErrors++
    }

    fun onReconnectAttempt(timestamp: Long) {
        // Counted when the attempt is made, while a success is counted only when a later move to
        // Connected finds this stamp.
        reconnectCount++
        lastReconnectStartTime = timestamp
    }

    fun recordBackground(background: Boolean) {
        if (background) {
            backgroundTime = touchCurTime()
        } else {
            foregroundTime = touchCurTime()
            // A foreground call with no background call before it adds nothing; background at
            // 10000 and foreground at 25000 adds 15000 ms, reported as 15 seconds.
            if (backgroundTime > 0) {
                _backgroundTotalTime += (foregroundTime - backgroundTime)
                backgroundTime = 0
            }
        }
    }

    fun recordConnectUseRefreshCount() {
        reConnectUseRefreshCount++
    }

    fun recordHeartbeatTime() {
        // Stays 0 until the first heartbeat, which keeps checkHeartbeatTimeout from counting
        // anything before then.
        lastHeartbeatTime = touchCurTime()
    }

    override fun toString(): String {
        return "LPConnectionMetricsModel(connectionType=$connectionType)"
    }

    // 更新连接时间
    fun updateConnectionTime() {
        val currentTime = touchCurTime()

        // 根据当前状态更新时间计数器
        when (currentState) {
            BJWebSocketClient.State.Connected -> {
                if (recordConnectTime > 0) {
                    val duration = currentTime - recordConnectTime
                    totalConnectedTime += duration
                    // Moving the start to now stops the next update or state change from adding
                    // the same span twice.
                    recordConnectTime = currentTime // 更新上一次记录时间
                }
            }

            BJWebSocketClient.State.Offline -> {
                //这里尤为需要注意,若长时间重连检查失败,会满足条件 开始默认未连接,那么则一直处于离线状态
                if (recordDisconnectTime > 0) {
                    val duration = currentTime - recordDisconnectTime
                    totalDisconnectedTime += duration
                    recordDisconnectTime = currentTime // 更新上一次记录时间
                }
            }

            else -> {} // 其他状态暂不统计
        }
    }

    fun updateNetworkQuality(qualityLevel: Int) {
        networkQualityLevel = qualityLevel
        networkQualityHistory.add(qualityLevel)
        // Keeps a sliding window of the latest 50 samples, so the 51st sample drops the oldest.
        if (networkQualityHistory.size > 50) {
            networkQualityHistory.removeAt(0)
        }
    }
}

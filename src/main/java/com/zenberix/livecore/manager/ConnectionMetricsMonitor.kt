/*
 * Collects connection health statistics for the chat and room connections and sends them as
 * analytics events. startMonitoring puts one fresh LPConnectionMetricsModel for each non-default
 * type into metricsMap. Depending on the InjectControl flags, it also starts an 11-second
 * heartbeat check and a 30-minute report timer. Connection callbacks go by type to the matching
 * model and are ignored while monitoring is off. stopMonitoring, reached through destroy, cancels
 * both timers and sends a final report, and the models stay in the map until the next start
 * replaces them.
 */
package com.zenberix.livecore.manager

import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.ConnectionMetricsModelType
import com.zenberix.livecore.models.LPConnectionMetricsModel
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPRxUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Minutes between automatic reports: the first report fires 30 minutes after monitoring starts,
 * then every 30 minutes after that.
 */
const val AUTO_REPORT_THRESHOLD = 30L
/**
 * Seconds between heartbeat checks on the room model, while the model's own timeout test uses a
 * fixed gap of 11000 ms.
 */
const val HEARTBEAT_TIMEOUT_THRESHOLD = 11L

class ConnectionMetricsMonitor(val sdkContext: LPSDKContext) {

    private var autoReportTimer: Disposable? = null
    private var heartbeatMonitorTimer: Disposable? = null
    /**
     * Gates the event callbacks and makes startMonitoring and stopMonitoring return early on
     * repeat calls, so models are not reset twice and no second final report is sent.
     */
    private var isMonitoringEnabled = false
    /**
     * After resetMetrics this holds only ChatMetrics and RoomMetrics entries, so lookups for
     * DefaultMetrics, or any lookup before the first start, find nothing and the call does
     * nothing.
     */
    private var metricsMap = mutableMapOf<ConnectionMetricsModelType, LPConnectionMetricsModel>()

    private fun checkHeartbeatTimeout() {
        // Only the room model is checked, so chat heartbeats recorded through notifyMonitorMessage
        // are stored but never tested here.
        metricsMap[ConnectionMetricsModelType.RoomMetrics]?.checkHeartbeatTimeout()
    }

    private fun reportConnectionMetrics(metrics: LPConnectionMetricsModel) {
        // LinkedHashMap keeps the keys in insertion order, and durations are in seconds: a
        // totalConnectedTime of 90500 ms becomes 90 by integer division, and "%.2f" uses the
        // default locale, so 2 successes out of 3 reconnects reports 0.67.
        val params = LinkedHashMap<String, String>().apply {
            put("metrics_type", "connection")
            put("connection_type", metrics.connectionType.type)
            put("monitor_duration", metrics.monitorDuration.toString())
            put("background_duration", metrics.backgroundTotalTime.toString())
            put("connection_stability", "%.2f".format(metrics.connectionStability))
            put("total_connect_time", (metrics.totalConnectedTime / 1000).toString())
            put("total_disconnect_time", (metrics.totalDisconnectedTime / 1000).toString())
            put("connect_use_refresh", metrics.reConnectUseRefreshCount.toString())
            put("reconnect_count", metrics.reconnectCount.toString())
            put("reconnect_success_count", metrics.reconnectSuccessCount.toString())
            put("reconnect_success_rate", "%.2f".format(metrics.reconnectSuccessRate))
            put("avg_reconnect_time", "%.2f".format(metrics.averageReconnectTime))
            // The heartbeat miss count only grows through the heartbeat timer, so it is reported
            // only when that timer can run.
            if (InjectControl.isMonitorHeartBeat) {
                put("heartbeat_miss_count", metrics.heartbeatTimeoutCount.toString())
            }
            put("network_quality_score", "%.2f".format(metrics.networkQualityScore))
            put("connection_errors", metrics.connectionErrors.toString())
            put("message_errors", metrics.messageErrors.toString())
        }

        // Sends a HashMap copy of the parameters, and nothing is sent when hubbleManager is null.
        sdkContext.hubbleManager?.sendCommondEventIDReport("15588000204154880", HashMap(params))
    }

    private fun reportMetrics() {
        // One try wraps the whole loop, so an exception while reporting one type also skips every
        // type after it, and the exception is dropped.
        try {
            for (type in ConnectionMetricsModelType.values()) {
                if (type == ConnectionMetricsModelType.DefaultMetrics) {
                    continue
                }
                val metrics = metricsMap[type]
                metrics?.let {
                    // Folds the still-open connected or disconnected interval into the totals
                    // before they are read, so a connection that never drops still shows its
                    // online time.
                    it.updateConnectionTime()
                    reportConnectionMetrics(it)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun resetMetrics() {
        metricsMap.clear()
        for (type in ConnectionMetricsModelType.values()) {
            if (type == ConnectionMetricsModelType.DefaultMetrics) {
                continue
            }
            // Each new model takes its start time at construction, so every startMonitoring
            // restarts monitor_duration and connection_stability from zero.
            metricsMap[type] = LPConnectionMetricsModel(type)
        }
    }

    private fun startAutoReportMonitor() {
        LPRxUtils.unSubscribe(autoReportTimer)
        // The interval emits on the io scheduler and is observed on the main thread, so
        // reportMetrics runs on the Android main thread, and the returned Disposable is kept so
        // stopMonitoring can cancel it.
        autoReportTimer = Observable.interval(
            AUTO_REPORT_THRESHOLD,
            AUTO_REPORT_THRESHOLD,
            TimeUnit.MINUTES
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : LPErrorPrintSubscriber<Long>() {
                override fun call(tick: Long?) {
                    reportMetrics()
                }
            })
    }

    private fun startHeartbeatMonitor() {
        LPRxUtils.unSubscribe(heartbeatMonitorTimer)
        // Uses the same scheduling as the report timer and ticks every 11 seconds to count missed
        // room heartbeats.
        heartbeatMonitorTimer =
            Observable.interval(
                HEARTBEAT_TIMEOUT_THRESHOLD,
                HEARTBEAT_TIMEOUT_THRESHOLD,
                TimeUnit.SECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : LPErrorPrintSubscriber<Long>() {
                    override fun call(tick: Long?) {
                        checkHeartbeatTimeout()
                    }
                })
    }

    private fun stopMonitoring() {
        if (!isMonitoringEnabled) {
            return
        }
        isMonitoringEnabled = false
        LPRxUtils.unSubscribe(heartbeatMonitorTimer)
        LPRxUtils.unSubscribe(autoReportTimer)
        // The timers are cancelled before this closing report is sent.
        reportMetrics()
    }

    private fun touchCurTime(): Long {
        return System.currentTimeMillis()
    }

    fun destroy() {
        stopMonitoring()
    }

    fun notifyMonitorMessage(type: ConnectionMetricsModelType) {
        // Not gated by the monitoring flag, so heartbeats still update the models after a stop
        // until the next start replaces them.
        metricsMap[type]?.recordHeartbeatTime()
    }

    fun onConnected(type: ConnectionMetricsModelType) {
        if (!isMonitoringEnabled) return

        val curTime = touchCurTime()
        // 根据连接类型找到对应的监控对象
        metricsMap[type]?.onConnected(curTime)
    }

    fun onConnectionError(type: ConnectionMetricsModelType) {
        if (!isMonitoringEnabled) return

        metricsMap[type]?.onConnectionError()
    }

    fun onDisconnected(type: ConnectionMetricsModelType) {
        if (!isMonitoringEnabled) return

        val curTime = touchCurTime()
        metricsMap[type]?.onDisconnected(curTime)
    }

    fun onMessageErrorReport(type: ConnectionMetricsModelType) {
        if (!isMonitoringEnabled) return

        metricsMap[type]?.onMessageError()
    }

    fun onNetworkQualityChanged(qualityLevel: Int) {
        if (!isMonitoringEnabled) return

        // Every model gets the same level, since the call carries no connection type.
        metricsMap.values.forEach { it.updateNetworkQuality(qualityLevel) }
    }

    fun onReconnect(type: ConnectionMetricsModelType) {
        if (!isMonitoringEnabled) return

        val curTime = touchCurTime()
        metricsMap[type]?.onReconnectAttempt(curTime)
    }

    /**
     * Also ungated, so background time keeps adding up in stopped models, while before the first
     * start the map is empty and the call is lost.
     */
    fun recordBackground(background: Boolean) {
        metricsMap.values.forEach { it.recordBackground(background) }
    }

    fun recordConnectUseRefreshCount() {
        // Refresh-based reconnects are counted only on the room model.
        metricsMap[ConnectionMetricsModelType.RoomMetrics]?.recordConnectUseRefreshCount()
    }

    fun startMonitoring() {
        if (isMonitoringEnabled) {
            return
        }
        isMonitoringEnabled = true
        // Replaces all models, so counters from an earlier session are dropped before the new
        // timers start.
        resetMetrics()
        if (InjectControl.isMonitorHeartBeat) {
            startHeartbeatMonitor()
        }
        if (InjectControl.isMonitorAutoReport) {
            startAutoReportMonitor()
        }
    }
}

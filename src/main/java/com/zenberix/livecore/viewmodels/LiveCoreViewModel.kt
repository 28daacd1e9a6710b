/*
 * Holds one ConnectionMetricsMonitor for the life of an androidx ViewModel and destroys it when
 * the ViewModel is cleared or when another monitor is installed.
 */
package com.zenberix.livecore.viewmodels

import androidx.lifecycle.ViewModel

import com.zenberix.livecore.manager.ConnectionMetricsMonitor

/**
 * LiveCoreSDK内的VM生命周期管理
 */
class LiveCoreViewModel : ViewModel() {

    private var _connectionMetricsMonitor: ConnectionMetricsMonitor? = null
    val connectionMetricsMonitor: ConnectionMetricsMonitor?
        get() {
            return _connectionMetricsMonitor
        }

    override fun onCleared() {
        super.onCleared()
        releaseVM()
    }

    private fun releaseVM() {
        _connectionMetricsMonitor?.destroy()
        _connectionMetricsMonitor = null
    }

    fun setupConnectionMetricsMonitor(metricsMonitor: ConnectionMetricsMonitor?) {
        // The current monitor is destroyed before the field is replaced, so passing null destroys
        // it and leaves none.
        _connectionMetricsMonitor?.destroy()
        _connectionMetricsMonitor = metricsMonitor
    }
}

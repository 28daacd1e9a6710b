/*
 * Checks a GATT link by asking for the remote RSSI on a main-looper Handler and reports the link
 * lost after repeated failures. start stores the gatt and callback, then posts readRssiTask. When
 * a request is accepted, timeoutTask is armed; the owner must pass the RSSI result to onRssiRead,
 * which cancels the timeout, resets the failure count and schedules the next probe 5 s later. A
 * failed request or a timeout goes to handleFailure, which retries at once until maxFailures is
 * reached, then calls onLost and stop.
 */
package com.callaria.superclass.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * 蓝牙连接心跳检测
 */
@SuppressLint("MissingPermission")
internal class BleHeartbeatManager(private val tag: String = "HearBeat") {

    companion object {
        /**
         * 心跳间隔时间（毫秒）
         */
        private const val heartbeatIntervalMs = 5000L

        /**
         * 读取 RSSI 超时（毫秒）
         */
        private const val rssiTimeoutMs = 3000L

        /**
         * 允许的最大失败次数
         */
        private const val maxFailures = 2
    }

    private val handler = Handler(Looper.getMainLooper())
    private var running = false
    private var gatt: BluetoothGatt? = null
    private var onLost: (() -> Unit)? = null

    /**
     * Counts failures in a row; start, stop and any successful onRssiRead reset it to zero.
     */
    private var failCount = 0

    /**
     * 执行心跳检测
     */
    private val readRssiTask = Runnable {
        // stop cannot cancel a task that is already running, so each task checks running first.
        if (!running) return@Runnable

        Log.d(tag, "心跳检测中... (失败次数: ${failCount}/$maxFailures)...")

        // A null gatt or device, or a request the stack refuses, gives false and counts as a
        // failure.
        val success = gatt?.device?.let { gatt?.readRemoteRssi() } ?: false

        if (success) {
            // The timeout is armed only after the request is accepted; onRssiRead removes it when
            // the result arrives.
            handler.postDelayed(timeoutTask, rssiTimeoutMs)
        } else {
            Log.e(tag, "心跳检测失败")
            handleFailure()
        }
    }

    /**
     * 处理超时
     */
    private val timeoutTask = Runnable {
        if (!running) return@Runnable
        Log.w(tag, "本次心跳超时，未读取到设备的 RSSI")
        handleFailure()
    }

    /**
     * 处理失败逻辑
     */
    private fun handleFailure() {
        // With maxFailures 2, the first failure posts an immediate retry and the second (failCount
        // 2) reports the link lost.
        failCount++
        if (failCount >= maxFailures) {
            Log.e(tag, "连接丢失，失败次数：$failCount")
            notifyLost()
        } else {
            // 安排下一次重试
            handler.post(readRssiTask)
        }
    }

    /**
     * 处理 RSSI 读取结果
     */
    fun onRssiRead(rssi: Int) {

        if (!running) return

        handler.removeCallbacks(timeoutTask)

        // A success after a failure quietly clears the count; the ACK is logged only when the
        // previous probe also succeeded.
        if (failCount > 0) {
            failCount = 0
        } else {
            Log.d(tag, "心跳检测 ACK (RSSI: $rssi).")
        }

        // 安排下一次心跳
        handler.postDelayed(readRssiTask, heartbeatIntervalMs)
    }

    /**
     * 通知连接丢失
     */
    private fun notifyLost() {
        // The callback runs before stop clears it, so it fires once, and stop then removes both
        // pending tasks.
        onLost?.invoke()
        stop()
    }

    /**
     * 开始心跳检测
     */
    fun start(gatt: BluetoothGatt, onLost: () -> Unit) {
        // A second start is ignored, so changing to another gatt needs stop first.
        if (running) {
            Log.w(tag, "不要重复启动心跳检测~")
            return
        }
        Log.i(tag, "启动心跳检测...")

        running = true
        this.gatt = gatt
        this.onLost = onLost

        failCount = 0

        handler.post(readRssiTask)
    }

    /**
     * 停止心跳检测
     */
    fun stop() {
        if (!running) return
        Log.i(tag, "停止心跳检测")
        running = false
        failCount = 0

        handler.removeCallbacks(readRssiTask)
        handler.removeCallbacks(timeoutTask)

        // References are dropped so a stopped manager keeps no gatt or callback.
        gatt = null
        onLost = null
    }
}

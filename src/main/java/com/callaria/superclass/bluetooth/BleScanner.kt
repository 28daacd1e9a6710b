/*
 * Runs a BLE scan, turns each ScanResult into a BluetoothDeviceInfo with Base64-encoded
 * advertisement fields, and keeps first-seen devices in scanResults, one per address. startScan
 * checks permissions, the adapter state and the scanning flag, builds filters, starts the platform
 * scan and schedules a stop after 30 seconds. While scanning, each callback can push the whole
 * list to the listener on the main thread, at most once per interval. stopScan stops the scanner,
 * delivers the final list and drops the listener, so setScanListener must be called again before
 * the next scan reports anything.
 */
package com.callaria.superclass.bluetooth

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid

import com.callaria.superclass.bluetooth.datamodel.BluetoothDeviceInfo
import com.callaria.superclass.bluetooth.datamodel.BluetoothServiceData

/**
 * 蓝牙设备扫描器
 */
internal class BleScanner(private val baseHelper: BluetoothBaseHelper) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Resolved once on first use; if the adapter gives null then, the null is cached and later
     * start and stop calls on it do nothing.
     */
    private val bluetoothLeScanner: BluetoothLeScanner? by lazy {
        baseHelper.bluetoothAdapter?.bluetoothLeScanner
    }

    private val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

    /**
     * One Runnable instance, so startScan can remove a pending auto-stop before posting it again.
     */
    private val autoStopRunnable = Runnable { stopScan() }

    private var scanning = false
    private var listener: BleScanListener? = null
    /**
     * One entry per device address, in order of first sighting; startScan empties it.
     */
    private val scanResults = arrayListOf<BluetoothDeviceInfo>()

    // 上次更新的时间戳
    private var lastUpdateTime: Long = 0
    /**
     * Minimum gap in ms between listener updates during a scan, default 3000; it keeps the last
     * positive value passed to startScan.
     */
    private var scanDurationMs: Long = 3 * 1000


    /**
     * 蓝牙扫描结果回调
     */
    private val leScanCallback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            // The platform error code is passed on with an empty message; the scanning flag stays
            // set here.
            listener?.onScanFailed(errorCode, "")
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            result ?: return

            val deviceName = result.device.name
            val address = result.device.address
            val rssi = result.rssi

            // 获取第一个 Manufacturer Data 并转为 Base64
            val manufacturerSpecificData = result.scanRecord?.manufacturerSpecificData
            // Only the SparseArray entry at index 0 (lowest company key) is encoded, without its
            // key; an empty string means no manufacturer data.
            val manufacturerSpecificDataBase64 = if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
                val value = manufacturerSpecificData.valueAt(0)
                android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP)
            } else {
                ""
            }

            // 获取 ServiceUUID 列表
            val serviceUuids = result.scanRecord?.serviceUuids

            // 将 ParcelUuid 转换为 String
            val serviceUuidStrings = mutableListOf<String>()
            serviceUuids?.forEach {
                serviceUuidStrings.add(it.toString())
            }

            // 获取广播包中的设备名称
            val scanRecordDeviceName = result.scanRecord?.deviceName

            // 将 ServiceData 转换为 BluetoothServiceData 列表
            val results = mutableListOf<BluetoothServiceData>()
            // Each service-data entry becomes one BluetoothServiceData holding the UUID text and
            // the Base64 payload.
            result.scanRecord?.serviceData?.let { serviceData ->
                serviceData.keys.forEach{ uuid ->
                    val base64Value = android.util.Base64.encodeToString(serviceData[uuid], android.util.Base64.NO_WRAP)
                    results.add(
                        BluetoothServiceData(
                            uuid = uuid.toString(),
                            data = base64Value
                        )
                    )
                }
            }

            // 判断设备可连接性（主要针对 Android 8.0 以上）
            val isConnectable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The flag exists from API 26; earlier results are treated as connectable.
                result.isConnectable
            } else {
                true
            }

            // localName uses toString, so a missing advertised name becomes the text "null".
            val deviceInfo = BluetoothDeviceInfo(
                name = deviceName,
                deviceId = address,
                RSSI = rssi,
                advertis = manufacturerSpecificDataBase64,
                advertisServiceUUIDs = serviceUuidStrings,
                localName = scanRecordDeviceName.toString(),
                serviceData = results,
                connectable = isConnectable
            )

            // 查找是否已存在相同设备
            val index = scanResults.indexOfFirst { it.deviceId == result.device.address }

            // Only the first result per address is stored; later results with a new RSSI or new
            // data for that device are dropped.
            if (index < 0) {
                scanResults.add(deviceInfo)
            }

            // 限流更新
            throttledUpdate {
                // Posted to the main looper; the listener is read when the post runs, so it may be
                // null by then.
                handler.post { listener?.onScanResult(scanResults) }
            }
        }
    }

    /**
     * 检查字符串是否为 UUID
     */
    private fun isUuidString(str: String): Boolean {
        // 快速检查：包含连字符且长度为 36、32、8 或 4
        return str.contains("-") &&
                listOf(36, 32, 8, 4).contains(str.length)
    }

    /**
     * 设置监听器
     */
    fun setScanListener(listener: BleScanListener) {
        // Must be set before startScan; stopScan clears it after the final delivery.
        this.listener = listener
    }


    /**
     * 带限流的更新方法
     */
    private fun throttledUpdate(updateAction: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // lastUpdateTime starts at 0, so the first result always passes; with 3000 ms, results at
        // 10000, 11500 and 13000 ms update only at 10000 and 13000. startScan does not reset it,
        // so the gap carries over between scans.
        if (currentTime - lastUpdateTime >= scanDurationMs) {
            lastUpdateTime = currentTime
            updateAction()
            // updateAction 里面避免做复杂计算，否则会导致处理/刷新延迟
        }
    }


    /**
     * 开启扫描
     * @param time 扫描结果回调的最小间隔（秒）
     * @param filterValues 通过设备 addressId 或 uuid 过滤扫描结果
     */
    fun startScan(time: Int, filterValues: List<String>) {

        // time is in seconds, e.g. 5 gives 5000 ms; zero or negative keeps the current interval.
        if (time > 0) {
            scanDurationMs = time * 1000L
        }

        // Cleared before the checks, so even a rejected start empties the previous list.
        scanResults.clear()

        if (!baseHelper.hasRequiredPermissions()) {
            // Codes 2 and 3 mark missing permission and a disabled adapter; -1 is used for the
            // other start failures.
            listener?.onScanFailed(2, "用户拒绝蓝牙授权")
            return
        }

        if (!baseHelper.isBluetoothEnabled()) {
            listener?.onScanFailed(3, "开启蓝牙失败")
            return
        }

        if (scanning) {
            listener?.onScanFailed(-1, "正在扫描中，不要重复开启扫描")
            return
        }

        try {

            scanning = true

            // Each value gives one filter: text with a hyphen and a length of 36, 32, 8 or 4 is a
            // service UUID, anything else is a device address. An empty list gives no filters, and
            // a value the builders reject throws and is reported below.
            val scanFilters: List<ScanFilter> = filterValues.map { filterValue ->
                if (isUuidString(filterValue)) {
                    // 使用UUID过滤
                    ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(filterValue)).build()
                } else {
                    // 使用设备地址过滤
                    ScanFilter.Builder().setDeviceAddress(filterValue).build()
                }
            }

            bluetoothLeScanner?.startScan(scanFilters, scanSettings, leScanCallback)

            // 30 秒后自动停止扫描
            handler.removeCallbacks(autoStopRunnable)
            // The auto-stop always fires 30 s after start, whatever time was passed.
            handler.postDelayed(autoStopRunnable, 30_000L)

        } catch (e: SecurityException) {
            // The flag is cleared so a later startScan is not refused as a repeat.
            scanning = false
            listener?.onScanFailed(-1, "权限不足: ${e.message}")
        } catch (e: Exception) {
            scanning = false
            listener?.onScanFailed(-1, "扫描启动失败: ${e.message}")
        }
    }

    /**
     * 停止扫描
     */
    fun stopScan(): Boolean {
        // Stopping while idle counts as success and delivers nothing.
        if (!scanning) {
            // 未在扫描，直接返回
            return true
        }

        // Cleared before the stop attempt, so even the false returns below leave the scanner
        // marked idle with the listener still attached.
        scanning = false

        try {
            if (baseHelper.isBluetoothEnabled()) {
                bluetoothLeScanner?.stopScan(leScanCallback)
            } else {
                // With the adapter off, no final list is sent and false is returned.
                return false
            }
        } catch (e: SecurityException) {
            return false
        } catch (e: IllegalStateException) {
            return false
        }
        // 返回扫描结果
        listener?.onScanResult(scanResults)
        // Callbacks already posted to the handler find a null listener and do nothing.
        listener = null // 调用会话结束，避免多次回调
        return true
    }
}

/*
 * Bridges a JavaScript-facing layer to Bluetooth LE scanning, connection, read, write and
 * notification, plus Wi-Fi joining, as one shared singleton. Each public operation stores its
 * JavaScriptCallback in a per-operation slot and then delegates to the scanner, connection manager
 * or WifiConnector. The listener overrides later answer through that slot, mostly as a JSON
 * envelope with code, data and msg. initContext must run before any method that touches scanner,
 * connectionManager or appContext. Only some methods check the initialized flag.
 */
package com.callaria.superclass.bluetooth

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.bluetooth.datamodel.BluetoothDeviceInfo
import com.google.gson.Gson
import org.json.JSONObject

object BleBridge : BleScanListener, BleConnectionListener, BleWriteDataListener, BleNotificationListener,
    OnBluetoothErrorListener, ConnectionResultCallback {

    /**
     * Each slot holds one callback, so a second call of the same operation replaces the earlier
     * caller before its result arrives. release clears every slot.
     */
    private var permissionCallback: JavaScriptCallback? = null
    private var scanCallback: JavaScriptCallback? = null
    private var connectCallback: JavaScriptCallback? = null
    private var disconnectCallback: JavaScriptCallback? = null
    private var writeCallback: JavaScriptCallback? = null
    private var listenCallback: JavaScriptCallback? = null
    private var errorCallback: JavaScriptCallback? = null
    private var wifiCallback: JavaScriptCallback? = null
    /**
     * Set by onDeviceRestartDisconnect and read and reset by the next DISCONNECTED event, so it
     * silences exactly one disconnect error.
     */
    private var deviceRestarting = false

    @SuppressLint("StaticFieldLeak")
    private lateinit var connectionManager: BleConnectionManager

    @SuppressLint("StaticFieldLeak")
    private lateinit var baseHelper: BluetoothBaseHelper
    private lateinit var appContext: Context
    private var initialized = false

    private lateinit var scanner: BleScanner

    /**
     * Idempotent: only the first context is used, and later calls return without rebuilding the
     * helper, scanner or manager.
     */
    fun initContext(context: Context) {
        if (initialized) return  // 防止重复初始化

        initialized = true
        appContext = context.applicationContext  // 防止内存泄漏
        baseHelper = BluetoothBaseHelper(appContext)
        scanner = BleScanner(baseHelper)
        connectionManager = BleConnectionManager(appContext, baseHelper)

        // Registers this object for connection, write, notification and error events, so the
        // manager's asynchronous results come back into the callback slots.
        connectionManager.connectionListener = this
        connectionManager.writeDataListener = this
        connectionManager.notificationListener = this
        connectionManager.setOnBluetoothErrorListener(this)
    }

    /**
     * Error envelope; the caller distinguishes outcomes by the numeric code, with 0 reserved for
     * success by buildSuccessResponse.
     */
    private fun buildErrorResponse(errorCode: Int, errorMessage: String): String =
        JSONObject().apply {
            put("code", errorCode)
            put("data", null)
            put("msg", errorMessage)
        }.toString()


    private fun buildSuccessResponse(data: Any?): String =
        JSONObject().apply {
            put("code", 0)
            put("data", data)
        }.toString()


    /**
     * Answers through three paths: immediately with -1 if uninitialized, immediately with success
     * or code 3 when permissions are held, or later from the permission request result.
     */
    fun initializeBluetoothPermissions(activity: FragmentActivity, callback: JavaScriptCallback) {
        permissionCallback = callback
        // 1. 检查蓝牙是否已初始化
        if (!initialized) {
            callback.onResult(buildErrorResponse(-1, "初始化失败"))
            return
        }
        // 2. 检查是否已经拥有相应权限
        if (baseHelper.hasRequiredPermissions()) {
            // 你已经有权限了，可以在这里执行相应的操作
            // ...蓝牙是否开启
            if (baseHelper.isBluetoothEnabled()) {
                permissionCallback?.onResult(buildSuccessResponse("蓝牙初始化成功"))
            } else {
                permissionCallback?.onResult(buildErrorResponse(3, "开启蓝牙失败"))
            }
        } else {
            // 3. 如果没有相应权限，请求权限
            if (Looper.myLooper() == Looper.getMainLooper()) {
                requestPermissions(activity, baseHelper.getRequiredPermissions())
            } else {
                Handler(Looper.getMainLooper()).post { requestPermissionsOnUiThread(activity) }
            }
        }
    }

    private fun requestPermissionsOnUiThread(activity: FragmentActivity) {
        requestPermissions(activity, baseHelper.getRequiredPermissions())
    }

    private fun requestPermissions(activity: FragmentActivity, permissions: Array<String>) {
        PermissionFragment.requestBluetoothPermission(
            activity,
            permissions
        ) { isGranted ->
            if (isGranted) {
                // 授权成功后的逻辑
                permissionCallback?.onResult(buildSuccessResponse("授权请求已同意"))
            } else {
                // 授权失败的逻辑
                permissionCallback?.onResult(buildErrorResponse(2, "用户拒绝了蓝牙权限"))
                showPermissionDialogOnUiThread(activity)
            }
        }
    }


    /**
     * Posts to the UI thread so it can be called from the permission result, whatever thread that
     * runs on.
     */
    fun showPermissionDialogOnUiThread(activity: Activity) {
        activity.runOnUiThread { showPermissionDialog(activity) }
    }

    private fun showPermissionDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("权限申请")
            .setMessage("为了正常使用蓝牙功能，我们需要您授予蓝牙（查找附近设备）和定位权限。")
            .setPositiveButton("去设置") { _, _ -> openAppSettings(activity) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun openAppSettings(activity: Activity) {
        // The package URI targets this app's own details screen in system settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    // 开始扫描
    fun startScan(time: Int, filters: List<String>, callback: JavaScriptCallback) {
        scanCallback = callback
        // The listener is re-registered on every scan start before scanning begins.
        scanner.setScanListener(this)
        scanner.startScan(time, filters)
    }

    // 停止扫描
    fun stopScan(callback: JavaScriptCallback) {
        // The boolean from the scanner alone decides between an empty success and code 9;
        // scanCallback is left unchanged.
        val scanned = scanner.stopScan()
        if (scanned) {
            callback.onResult(buildSuccessResponse(""))
        } else {
            callback.onResult(buildErrorResponse(9, "停止扫描异常"))
        }
    }

    // 扫描回调
    override fun onScanResult(devices: List<BluetoothDeviceInfo>) {
        // Each scan batch goes to the same callback as a bare Gson JSON array, not the code/data
        // envelope, so one scan can invoke it many times.
        scanCallback?.let {
            val jsonData = Gson().toJson(devices)
            it.onResult(jsonData)
        }
    }

    override fun onScanFailed(errorCode:Int, message: String) {
        scanCallback?.onResult(buildErrorResponse(errorCode, message))
    }

    // 断开普通页面和设备的连接
    fun disconnect(callback: JavaScriptCallback) {
        // The outcome arrives later, through onConnectionStateChanged with DISCONNECTED.
        disconnectCallback = callback
        connectionManager.disconnect()
    }

    // 连接
    fun connect(deviceAddress:String, callback: JavaScriptCallback) {
        // The outcome arrives later, through CONNECTED or FAILED in onConnectionStateChanged, or
        // through onConnectFailed.
        connectCallback = callback
        connectionManager.connect(deviceAddress)
    }

    // 页面重新进入前台时，检查蓝牙连接是否异常
    fun onPageResume() {
        if (!initialized) return
        
        // 检查连接状态，如果异常则清理连接
        checkAndCleanupAbnormalConnection()
        // 清理待处理的写入请求，准备下次操作
        clearPendingWriteRequests(false)
    }
    
    // 检查并清理异常连接
    @SuppressLint("MissingPermission")
    fun checkAndCleanupAbnormalConnection() {
        if (!initialized) return
        connectionManager.checkAndCleanupAbnormalConnection()
    }
    
    // 清理待处理的写入请求
    fun clearPendingWriteRequests(forceClear: Boolean = false) {
        if (!initialized) return
        val reason = "应用恢复，清理待处理的写入请求"
        connectionManager.clearPendingWriteRequests(reason, forceClear)
    }

    // 连接或者断开连接回调
    @SuppressLint("MissingPermission")
    override fun onConnectionStateChanged(state: ConnectionState) {
        when (state) {
            ConnectionState.CONNECTED -> {
                connectCallback?.onResult(buildSuccessResponse(null))
            }
            ConnectionState.FAILED -> {
                connectCallback?.onResult(buildErrorResponse(-1, "连接失败"))
            }
            ConnectionState.DISCONNECTED -> {
                // Any disconnect, requested or not, reaches the last stored disconnectCallback.
                // Example: after onDeviceRestartDisconnect, one DISCONNECTED skips code 11 and
                // clears the flag, so a second one reports code 11 again.
                disconnectCallback?.onResult(buildSuccessResponse(null))
                // 如果不是设备重启的情况，才通知界面处理
                if (!deviceRestarting) {
                    // 如果是被动断开，通知界面
                    errorCallback?.onResult(buildErrorResponse(11, "蓝牙连接已断开"))
                }
                deviceRestarting = false
            }
            else -> {}
        }
    }

    // 连接失败回调
    override fun onConnectFailed(errorCode: Int, message: String) {
        connectCallback?.onResult(buildErrorResponse(errorCode, message))
    }

    // 连接wifi
    fun connectWifi(ssid: String, password: String, security:String,  callback: JavaScriptCallback) {
        wifiCallback = callback
        // This object receives the Wi-Fi outcome as its ConnectionResultCallback.
        WifiConnector.connect(appContext, ssid, password, security, this)
    }

    override fun onWifiConnectSuccess() {
        wifiCallback?.onResult(buildSuccessResponse(null))
    }

    override fun onWifiConnectFailed(errorCode: Int, message: String) {
        wifiCallback?.onResult(buildErrorResponse(errorCode, message))
    }


    // 获取设备连接状态
    fun getConnectionStatus(deviceAddress: String): String {
        val status = connectionManager.getConnectionStatus(deviceAddress)
        val jsonObject = JSONObject().apply {
            put("connected", status)
        }
        // The status is serialized into a string first, so data carries JSON text nested inside
        // the envelope rather than an object.
        return buildSuccessResponse(jsonObject.toString())
    }
    
    // 获取设备详细信息（包括RSSI）
    fun getDeviceInfo(deviceAddress: String, callback: JavaScriptCallback) {
        // The anonymous listener captures this call's callback directly, so overlapping calls do
        // not overwrite one another as the shared slots do.
        connectionManager.getDeviceInfo(deviceAddress, object : BleReadRssiListener {
            override fun onReadRssiSuccess(rssi: Int) {
                callback.onResult(buildSuccessResponse("rssi: $rssi"))
            }

            override fun onReadRssiFailed(errorCode: Int, message: String) {
                callback.onResult(buildErrorResponse(errorCode, message))
            }
        })
    }

    // 发送数据
    fun writeCharacteristic(
        deviceAddress: String,
        serviceUuid: String,
        characteristicUuid: String,
        data: ByteArray,
        callback: JavaScriptCallback
    ) {
        writeCallback = callback
        // Any empty argument is reported with code 9 without reaching the manager. This includes
        // the empty array that convertServerStringToBleBytes returns on failure.
        if (deviceAddress.isNotEmpty() && serviceUuid.isNotEmpty() && characteristicUuid.isNotEmpty() && data.isNotEmpty()) {
            connectionManager.writeCharacteristic(deviceAddress, serviceUuid, characteristicUuid, data)
        } else {
            writeCallback?.onResult(buildErrorResponse(9, "参数错误，参数为空"))
        }
    }

    /**
     * Turns Base64 text whose decoded form is a delimited list of numbers into bytes.
     */
    fun convertServerStringToBleBytes(base64String: String?): ByteArray {
        if (base64String.isNullOrEmpty()) return ByteArray(0)

        return try {
            val decodedString = String(Base64.decode(base64String, Base64.DEFAULT), Charsets.UTF_8)
            // Drops the first and last characters (the enclosing delimiters), then strips quotes
            // and spaces. A decoded string shorter than two characters throws here and ends in the
            // catch.
            val processedString = decodedString.substring(1, decodedString.length - 1)
                .replace("'", "")
                .replace(" ", "")
                .replace("\"", "")

            // Integer.decode accepts decimal, 0x hex and leading-zero octal, and toByte keeps the
            // low 8 bits. Example: "[0x01, 0xFF]" becomes "0x01,0xFF", then 1 and 255, giving
            // bytes 1 and -1.
            processedString.split(",")
                .map { Integer.decode(it).toByte() }
                .toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            ByteArray(0)
        }
    }

    /**
     * Write results go to the latest writeCallback, so they cannot be matched to a specific
     * earlier write.
     */
    override fun onWriteDataSuccess(data: String) {
        writeCallback?.onResult(buildSuccessResponse(data))
    }

    override fun onWriteDataFailed(errorCode: Int, message: String) {
        writeCallback?.onResult(buildErrorResponse(errorCode, message))
    }

    // 开启接收设备发送的数据
    fun startListening(
        deviceAddress: String,
        serviceUuid: String,
        characteristicUuid: String,
        callback: JavaScriptCallback
    ) {
        listenCallback = callback
        // The subscription result and later incoming data share listenCallback.
        connectionManager.startListening(deviceAddress, serviceUuid, characteristicUuid)
    }

    override fun onListenSuccess(data: String) {
        listenCallback?.onResult(buildSuccessResponse(data))
    }

    override fun onListenFailed(errorCode: Int, message: String) {
        listenCallback?.onResult(buildErrorResponse(errorCode, message))
    }

    // 设置错误监听每次断开连接都会触发的回调
    fun setOnErrorListener(callback: JavaScriptCallback) {
        // This callback receives codes 11 and 12 from this object, plus errors raised by the
        // connection manager.
        errorCallback = callback
    }
    
    // 清理所有回调
    fun release() {
        permissionCallback = null
        scanCallback = null
        connectCallback = null
        disconnectCallback = null
        writeCallback = null
        listenCallback = null
        errorCallback = null
        wifiCallback = null
    }

    // 接收设备发送的数据回调
    override fun onReceivedData(data: ByteArray) {
        // Incoming bytes are Base64-encoded without line breaks and sent through the same success
        // envelope as the listen confirmation.
        listenCallback?.onResult(buildSuccessResponse(Base64.encodeToString(data, Base64.NO_WRAP)))
    }

    override fun onErrorOccured(errorCode: Int, message: String) {
        errorCallback?.onResult(buildErrorResponse(errorCode, message))
    }
    
    // 设备重启时调用，避免触发异常的断开连接错误
    fun onDeviceRestartDisconnect() {
        // This must be called before the disconnect event arrives for the code 11 error to be
        // suppressed. It also sends its own code 12 notice at once.
        deviceRestarting = true
        errorCallback?.onResult(buildErrorResponse(12, "设备已重启，请手动点击连接按钮重新连接"))
    }

}

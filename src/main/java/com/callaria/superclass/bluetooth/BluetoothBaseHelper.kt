/*
 * Wraps the system Bluetooth service for one Context, resolving the BluetoothManager and its
 * adapter lazily on first access instead of at construction. The readiness checks all read that
 * adapter. validateBluetoothConditions returns the first failing BluetoothErrorType, and
 * invokeErrorCallback turns that type into a numeric code and message on a BluetoothCallback.
 * hasRequiredPermissions checks exactly the list that getRequiredPermissions returns for the
 * running Android version. Two helpers map device-type and bond-state constants to display text.
 */
package com.callaria.superclass.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.callaria.superclass.bluetooth.datamodel.BluetoothCallback
import com.callaria.superclass.bluetooth.datamodel.BluetoothErrorType

/**
 * 蓝牙基础助手类
 * 提供蓝牙状态检查、权限检查等基础功能
 */
class BluetoothBaseHelper(private val context: Context) {

    /**
     * If the service lookup returns null, this non-null cast throws when the value is first read;
     * reinitializeBluetooth turns that into false.
     */
    private val bluetoothManagerLazy = lazy {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    /**
     * Reading the adapter forces bluetoothManagerLazy first. The adapter itself can be null on
     * hardware without Bluetooth, and isBluetoothSupported tests for that null.
     */
    private val bluetoothAdapterLazy = lazy {
        bluetoothManager.adapter
    }

    /**
     * 获取蓝牙适配器
     */
    val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothAdapterLazy.value

    /**
     * 获取蓝牙管理器
     */
    val bluetoothManager: BluetoothManager
        get() = bluetoothManagerLazy.value

    /**
     * Forces both lazy values. Returns true only if an adapter exists and is enabled, and any
     * exception during the lookup yields false instead of propagating.
     */
    fun reinitializeBluetooth(): Boolean {
        return try {
            // 触发蓝牙管理器的延迟初始化
            bluetoothManager
            bluetoothAdapter?.let { it.isEnabled } == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查蓝牙权限（已废弃，请使用 hasRequiredPermissions）
     */
    @Deprecated("use hasRequiredPermissions instead")
    fun checkBluetoothPermission(): Boolean {
        return hasRequiredPermissions()
    }

    /**
     * 获取所需权限列表
     */
    fun getRequiredPermissions(): Array<String> {
        // Android 12 (API 31) uses separate scan and connect runtime permissions. Earlier versions
        // need the legacy pair plus fine location, so the array has two or three entries.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            // Android 11以下
            arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * 检查是否有蓝牙相关权限
     */
    fun hasRequiredPermissions(): Boolean {
        // Every listed permission must be granted, and a single denial makes the result false.
        return getRequiredPermissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 检查蓝牙是否支持
     */
    fun isBluetoothSupported(): Boolean {
        return bluetoothAdapter != null
    }

    /**
     * 检查蓝牙是否启用
     */
    fun isBluetoothEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled == true
    }

    /**
     * 检查蓝牙状态是否就绪
     */
    fun checkBluetoothReady(): Boolean {
        return try {
            // Returns false if the adapter is missing, disabled, or its lookup throws. Permissions
            // are not checked here, unlike in validateBluetoothConditions.
            reinitializeBluetooth() && isBluetoothEnabled()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 验证蓝牙操作所需的基本条件
     * @return 如果所有条件都满足，返回null；否则返回错误类型
     */
    fun validateBluetoothConditions(): BluetoothErrorType? {
        // The branch order sets precedence, because the first true branch wins. For example, an
        // enabled check that fails while permissions are also denied reports
        // BLUETOOTH_NOT_ENABLED. Null means all three checks passed.
        return when {
            !isBluetoothSupported() -> BluetoothErrorType.BLUETOOTH_NOT_SUPPORTED
            !isBluetoothEnabled() -> BluetoothErrorType.BLUETOOTH_NOT_ENABLED
            !hasRequiredPermissions() -> BluetoothErrorType.BLUETOOTH_PERMISSION_DENIED
            else -> null
        }
    }

    /**
     * 获取设备类型描述
     */
    fun getDeviceTypeText(type: Int): String {
        // Any unmatched value, including DEVICE_TYPE_UNKNOWN, falls to the last branch.
        return when (type) {
            BluetoothDevice.DEVICE_TYPE_CLASSIC -> "经典蓝牙"
            BluetoothDevice.DEVICE_TYPE_LE -> "低功耗蓝牙"
            BluetoothDevice.DEVICE_TYPE_DUAL -> "双模蓝牙"
            else -> "未知类型"
        }
    }

    /**
     * 获取配对状态描述
     */
    fun getBondStateText(bondState: Int): String {
        return when (bondState) {
            BluetoothDevice.BOND_BONDED -> "已配对"
            BluetoothDevice.BOND_BONDING -> "配对中"
            BluetoothDevice.BOND_NONE -> "未配对"
            else -> "未知状态"
        }
    }

    /**
     * 调用错误回调
     */
    fun invokeErrorCallback(callback: BluetoothCallback, errorType: BluetoothErrorType) {
        // Maps the three handled error types to codes -1, 2 and 3. For any other
        // BluetoothErrorType the callback is not invoked at all.
        when (errorType) {
            BluetoothErrorType.BLUETOOTH_NOT_SUPPORTED ->
                callback.onError(-1, "设备不支持蓝牙")
            BluetoothErrorType.BLUETOOTH_PERMISSION_DENIED ->
                callback.onError(2, "用户拒绝蓝牙授权")
            BluetoothErrorType.BLUETOOTH_NOT_ENABLED ->
                callback.onError(3, "蓝牙未开启")
            else -> {}
        }
    }
}

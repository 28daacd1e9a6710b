/*
 * Reasons that Bluetooth can't be used: not supported, not enabled, or permission denied.
 */
package com.callaria.superclass.bluetooth.datamodel

enum class BluetoothErrorType {
    BLUETOOTH_NOT_SUPPORTED,    // 设备不支持蓝牙
    BLUETOOTH_NOT_ENABLED,      // 蓝牙未开启
    BLUETOOTH_PERMISSION_DENIED // 蓝牙权限未授权
}

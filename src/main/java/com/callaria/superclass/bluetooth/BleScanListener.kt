package com.callaria.superclass.bluetooth

import com.callaria.superclass.bluetooth.datamodel.BluetoothDeviceInfo

/**
 * onScanResult receives every device collected so far in this scan, not just new ones.
 */
interface BleScanListener {

    /**
     * 扫描结果回调
     */
    fun onScanResult(devices: List<BluetoothDeviceInfo>)

    /**
     * 扫描失败回调
     * @param errorCode 错误码
     * @param message 错误信息
     */
    fun onScanFailed(errorCode: Int, message: String)
}

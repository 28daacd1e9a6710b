package com.callaria.superclass.bluetooth

/**
 * Reports whether writing to the device succeeded, with data or error details.
 */
interface BleWriteDataListener {

    /**
     * 向蓝牙设备写入数据成功
     * @param data 蓝牙写入的数据
     */
    fun onWriteDataSuccess(data: String)

    /**
     * 向蓝牙设备写入数据失败
     * @param errorCode 错误码
     * @param message 错误详情
     */
    fun onWriteDataFailed(errorCode: Int, message: String)
}

package com.callaria.superclass.bluetooth

/**
 * Reports the outcome of an RSSI read, as a value or an error.
 */
interface BleReadRssiListener {
    /**
     * RSSI 读取成功
     * @param rssi 读取到的RSSI
     */
    fun onReadRssiSuccess(rssi: Int)

    /**
     * RSSI 读取失败
     */
    fun onReadRssiFailed(errorCode: Int, message: String)
}

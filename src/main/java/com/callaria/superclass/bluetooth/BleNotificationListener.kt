package com.callaria.superclass.bluetooth

/**
 * Callbacks for a characteristic subscription: success, each incoming payload, or failure.
 */
interface BleNotificationListener {

    /**
     * 监听成功回调
     * @param data 监听传输特征
     */
    fun onListenSuccess(data: String)

    /**
     * 接收到蓝牙数据
     * @param data 接收到的数据
     */
    fun onReceivedData(data: ByteArray)

    /**
     * 监听失败回调
     * @param errorCode 错误码
     * @param message 错误详情
     */
    fun onListenFailed(errorCode: Int, message: String)
}

/*
 * Reports whether a Wi-Fi connection attempt succeeded, or failed with a code and message.
 */
package com.callaria.superclass.bluetooth

interface ConnectionResultCallback {
    fun onWifiConnectSuccess()

    fun onWifiConnectFailed(errorCode: Int, message: String)
}

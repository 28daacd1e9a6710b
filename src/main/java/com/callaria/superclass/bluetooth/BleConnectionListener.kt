/*
 * Receives connect failures with a code and connection state changes.
 */
package com.callaria.superclass.bluetooth

interface BleConnectionListener {
    fun onConnectFailed(errorCode: Int, message: String)
    fun onConnectionStateChanged(state: ConnectionState)
}

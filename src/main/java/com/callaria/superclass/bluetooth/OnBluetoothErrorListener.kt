/*
 * Listener that receives a Bluetooth error as a numeric code plus message text.
 */
package com.callaria.superclass.bluetooth

interface OnBluetoothErrorListener {
    fun onErrorOccured(errorCode: Int, message: String)
}

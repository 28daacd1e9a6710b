/*
 * Callback that receives either a success payload with a message or an error code with a message.
 */
package com.callaria.superclass.bluetooth.datamodel

interface BluetoothCallback {
    fun onSuccess(data: String, message: String)
    fun onError(errorCode: Int, errorMessage: String)
}

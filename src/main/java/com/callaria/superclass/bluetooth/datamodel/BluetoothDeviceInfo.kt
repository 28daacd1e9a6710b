/*
 * Data about one scanned Bluetooth device, with a nullable value for each advertised field and a
 * flag for whether it is connectable.
 */
package com.callaria.superclass.bluetooth.datamodel

import androidx.annotation.Keep

@Keep
data class BluetoothDeviceInfo(
    val name: String?,
    val deviceId: String?,
    val RSSI: Int?,
    val advertis: String?,
    val advertisServiceUUIDs: List<String>?,
    val localName: String?,
    val serviceData: List<BluetoothServiceData>?,
    val connectable: Boolean
)

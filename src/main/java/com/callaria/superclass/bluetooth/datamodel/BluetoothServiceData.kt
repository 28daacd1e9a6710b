/*
 * One advertised service-data entry: a UUID and its data, both of which can be null.
 */
package com.callaria.superclass.bluetooth.datamodel

import androidx.annotation.Keep

@Keep
data class BluetoothServiceData(
    val uuid: String?,
    val data: String?
)

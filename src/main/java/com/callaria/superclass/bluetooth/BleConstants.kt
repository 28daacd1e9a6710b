/*
 * Holds one shared Bluetooth descriptor UUID as a constant.
 */
package com.callaria.superclass.bluetooth

import java.util.UUID

internal object BleConstants {
    val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
}

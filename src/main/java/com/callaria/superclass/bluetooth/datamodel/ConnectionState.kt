/*
 * The states a Bluetooth connection can be in, including an error state.
 */
package com.callaria.superclass.bluetooth.datamodel

enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    ERROR
}

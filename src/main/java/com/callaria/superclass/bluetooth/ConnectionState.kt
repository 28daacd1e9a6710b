/*
 * Enumerates four connection phases: connecting, connected, disconnected and failed.
 */
package com.callaria.superclass.bluetooth

enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    FAILED
}

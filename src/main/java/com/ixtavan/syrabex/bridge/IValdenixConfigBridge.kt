/*
 * Read-only environment settings: base URL, numeric env code, channel, device id, debug flag.
 */
package com.ixtavan.syrabex.bridge

interface IValdenixConfigBridge {
    fun getBaseUrl(): String
    fun getEnv(): Int
    fun getChannelId(): String
    fun getDeviceId(): String
    fun isDebug(): Boolean
}

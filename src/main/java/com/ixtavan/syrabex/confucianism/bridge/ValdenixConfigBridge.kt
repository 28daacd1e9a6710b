/*
 * Supplies environment settings to the bridge interface: the base URL, distribution channel,
 * device id, API environment and debug flag. Most come from Env. Each read is wrapped so that a
 * failure is logged and a fixed default is returned instead.
 */
package com.ixtavan.syrabex.confucianism.bridge

import com.ixtavan.syrabex.bridge.IValdenixConfigBridge
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.meituan.android.walle.WalleChannelReader

/**
 * Valdenix Config Bridge Implementation
 *
 * Implements IValdenixConfigBridge to provide environment configuration
 */
class ValdenixConfigBridge : IValdenixConfigBridge {

    companion object {
        private const val TAG = "ValdenixConfigBridge"
    }

    override fun getBaseUrl(): String {
        return try {
            Env.getBaseUrl()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get base URL", e)
            "https://api.service.example" // Fallback URL
        }
    }

    override fun getChannelId(): String {
        return try {
            // Debug builds always report "ydh5". Release builds read the channel Walle wrote into
            // the APK and use "ydh5" when none is found.
            if (Env.isDebug) {
                "ydh5"
            } else {
                WalleChannelReader.getChannel(IAppContext.getApplication()) ?: "ydh5"
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get channelId", e)
            "ydh5"
        }
    }

    override fun getDeviceId(): String {
        return try {
            // A null device id becomes an empty string.
            Env.getDeviceId() ?: ""
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get device ID", e)
            ""
        }
    }

    override fun getEnv(): Int {
        return try {
            IAppContext.get().apiEnv()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get env", e)
            // This value is returned only when apiEnv throws.
            2
        }
    }

    override fun isDebug(): Boolean {
        return try {
            Env.isDebug
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get debug status", e)
            false
        }
    }
}

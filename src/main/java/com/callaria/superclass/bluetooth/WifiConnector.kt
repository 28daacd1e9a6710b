/*
 * Joins a named Wi-Fi network and reports the outcome through ConnectionResultCallback, choosing
 * the mechanism by Android version. connect strips surrounding quotes from the SSID and then
 * dispatches. On Android 10+ it registers a network request built from a specifier and waits for
 * the system to offer the network. Below that version it adds or updates a saved WifiConfiguration
 * and enables it. The only shared state is the active Android 10+ network callback, which each new
 * request replaces and unregisters. Security strings are matched case-insensitively, and any
 * unrecognized value is treated as WPA2.
 */
package com.callaria.superclass.bluetooth

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import androidx.annotation.RequiresApi

object WifiConnector {

    // Callback of the most recent Android 10+ request; replaced and unregistered on the next connect.
    private var activeNetworkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Results from the request arrive later via onAvailable or onUnavailable. Only a WEP rejection
     * and exceptions while building or registering the request are reported before this method
     * returns.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun connectUsingNetworkSpecifier(
        context: Context,
        ssid: String,
        password: String,
        security: String,
        callback: ConnectionResultCallback
    ) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val specifierBuilder = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)

        // uppercase() makes "wpa2" and "WPA2" equivalent, and an unknown value such as "WPA3"
        // still sets a WPA2 passphrase. WEP fails at once because this path sets no WEP key.
        when (security.uppercase()) {
            "OPEN" -> { /* 不设置密码 */ }
            "WPA2" -> specifierBuilder.setWpa2Passphrase(password)
            "WEP" -> {
                callback.onWifiConnectFailed(-1, "Wifi连接失败")
                return
            }
            else -> specifierBuilder.setWpa2Passphrase(password)
        }

        try {
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifierBuilder.build())
                .build()

            // onAvailable binds the whole process to this network, so later sockets route through
            // it. The request stays registered until the next connect call replaces it.
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    connectivityManager.bindProcessToNetwork(network)
                    // Success is reported only after the binding, so connections the caller opens
                    // next already use this network.
                    callback.onWifiConnectSuccess()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    // The identity check clears the stored reference only if no newer request has
                    // replaced this one since.
                    if (activeNetworkCallback === this) activeNetworkCallback = null
                    callback.onWifiConnectFailed(-1, "连接不可用")
                }
            }
            // Releasing the previous request first keeps at most one request from this object
            // registered at a time.
            activeNetworkCallback?.let {
                try {
                    connectivityManager.unregisterNetworkCallback(it)
                } catch (e: IllegalArgumentException) {
                    // Already released by the system.
                }
                activeNetworkCallback = null
            }
            // The callback is registered before it is stored. If requestNetwork throws, the old
            // request is already released and activeNetworkCallback stays null.
            connectivityManager.requestNetwork(request, networkCallback)
            activeNetworkCallback = networkCallback
        } catch (e: Exception) {
            // Any exception from building or registering the request becomes an immediate failure
            // report.
            callback.onWifiConnectFailed(-1, "尝试连接失败")
        }
    }

    // 对于 Android 10 以下版本，使用原有的 WifiManager 方案
    @Suppress("deprecation")
    private fun connectUsingWifiManager(
        context: Context,
        ssid: String,
        password: String,
        security: String,
        callback: ConnectionResultCallback
    ) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }

        val wifiConfig = WifiConfiguration().apply {
            // Legacy configurations store the SSID and text keys wrapped in double quotes. For
            // example, MyNet becomes "MyNet", which is also the form compared against saved
            // networks below.
            SSID = "\"${ssid}\""
            when (security.uppercase()) {
                "OPEN" -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                "WEP" -> {
                    // The WEP key goes into slot 0 as a quoted string and is marked as the
                    // transmit key. Key management NONE plus the WEP40 group cipher selects WEP.
                    wepKeys[0] = "\"$password\""
                    wepTxKeyIndex = 0
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                }
                "WPA2" -> preSharedKey = "\"$password\""
                else -> preSharedKey = "\"$password\""
            }
        }

        // 检查是否已存在相同配置
        val existingConfig = wifiManager.configuredNetworks?.firstOrNull {
            // Matching on the quoted SSID updates a saved network in place instead of adding a
            // duplicate. If configuredNetworks is null, the code falls through to addNetwork.
            it.SSID == wifiConfig.SSID
        }

        // Both updateNetwork and addNetwork return the network id, or -1 on failure, and -1 is
        // checked next.
        val networkId = if (existingConfig != null) {
            wifiConfig.networkId = existingConfig.networkId
            wifiManager.updateNetwork(wifiConfig)
        } else {
            wifiManager.addNetwork(wifiConfig)
        }

        if (networkId == -1) {
            callback.onWifiConnectFailed(-1, "Wifi连接失败")
            return
        }

        // 先断开当前连接
        wifiManager.disconnect()

        // 启用新的网络配置
        val success = wifiManager.enableNetwork(networkId, true)
        // Success here means enableNetwork accepted the id. The association itself completes
        // later, after reconnect.
        if (success) {
            wifiManager.reconnect()
            callback.onWifiConnectSuccess()
        } else {
            callback.onWifiConnectFailed(-1, "Failed to enable network.")
        }
    }

    fun connect(
        context: Context,
        ssid: String,
        password: String,
        security: String = "WPA2",
        callback: ConnectionResultCallback
    ) {
        // removeSurrounding strips only when both ends are quotes. For example, "Home" becomes
        // Home, while Home" is left unchanged. Each path then adds quotes or not as its API needs.
        val qutoSsid = ssid.removeSurrounding("\"")
        // WifiNetworkSpecifier exists only from Android 10 (API 29), where the WifiConfiguration
        // calls used by the other path are deprecated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectUsingNetworkSpecifier(context, qutoSsid, password, security, callback)
        } else {
            connectUsingWifiManager(context, qutoSsid, password, security, callback)
        }
    }
}

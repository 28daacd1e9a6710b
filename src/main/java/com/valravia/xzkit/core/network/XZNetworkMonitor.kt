/*
 * Tracks the device's connectivity and reports it as a Status, both through a LiveData and as a
 * value read on demand. startMonitor registers a network callback and a receiver for device idle
 * mode changes, and both lead into networkInfoChanged. That method waits briefly, recomputes the
 * status with doGetStatus and posts it only when it differs from the last posted value.
 * doGetStatus classes the active network as Wi-Fi, cellular (split by generation from the
 * telephony network type) or other, and attaches an IPv4 address string. The isStarted flag,
 * guarded by the instance lock, keeps registrations from being doubled or removed twice.
 */
package com.valravia.xzkit.core.network

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valravia.xzkit.core.application.application
import com.lantelor.base.log.XZLog
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 网络变化监听类
 */
internal class XZNetworkMonitor {

    internal companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first reads all get the same
         * single monitor.
         */
        val instance: XZNetworkMonitor by lazy { XZNetworkMonitor() }
    }

    /**
     * 网络类型
     */
    internal enum class Type {
        /**2G蜂窝网络*/
        CELLULAR_2G,

        /**3G蜂窝网络*/
        CELLULAR_3G,

        /**4G蜂窝网络*/
        CELLULAR_4G,

        /**5G蜂窝网络*/
        CELLULAR_5G,

        /**其他蜂窝网络*/
        CELLULAR_OTHER,

        /**WIFI*/
        WIFI,

        /**其他类型网络*/
        OTHER;

        /**
         * True for the five cellular constants; WIFI and OTHER give false.
         */
        fun isCellular(): Boolean {
            return this == CELLULAR_2G
                    || this == CELLULAR_3G
                    || this == CELLULAR_4G
                    || this == CELLULAR_5G
                    || this == CELLULAR_OTHER
        }

        fun isWifi(): Boolean {
            return this == WIFI
        }
    }

    /**
     * 网络状态
     */
    internal sealed class Status {
        /**正常连接*/
        internal class CONNECTED(
            val type: Type,
            val ip: String,
            private val networkType: Int = 0,
        ) : Status() {
            /**
             * Only type is compared, so two CONNECTED values with different ip or networkType are
             * equal. networkInfoChanged uses this check, so an address or radio-type change within
             * the same Type posts nothing.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as CONNECTED
                return type == other.type
            }

            override fun hashCode(): Int {
                return type.hashCode()
            }

            /**
             * Non-Wi-Fi types append the raw telephony network type: CELLULAR_4G with networkType
             * 13 prints "CELLULAR_4G_13". OTHER is built with the default, so it always prints
             * "OTHER_0".
             */
            override fun toString(): String {
                return if (type.isWifi()) {
                    type.name
                } else {
                    "${type.name}_${networkType}"
                }
            }
        }

        /**网络未连接*/
        internal object DISCONNECTED : Status() {
            override fun toString(): String = "NO_NETWORK"
        }
    }

    /**
     * Written only by networkInfoChanged, and it holds no value until the first event has been
     * handled.
     */
    private val _statusLiveData = MutableLiveData<Status>()

    val statusLiveData: LiveData<Status> = _statusLiveData

    /**
     * Queried afresh on each read, whether or not monitoring has started, and without using the
     * LiveData.
     */
    val status: Status
        get() = doGetStatus()

    /**
     * When the cast fails this is null: registration is skipped and doGetStatus reports
     * DISCONNECTED.
     */
    private val manager: ConnectivityManager? by lazy {
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    private var isStarted: Boolean = false

    /**
     * Both events ignore the Network argument; the status is always recomputed from the active
     * default network.
     */
    private val callback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                XZLog.d("XZNetworkMonitor") { "onAvailable()" }
                networkInfoChanged()
            }

            override fun onLost(network: Network) {
                XZLog.d("XZNetworkMonitor") { "onLost()" }
                networkInfoChanged()
            }

        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun startMonitor() {
        XZLog.d("XZNetworkMonitor") { "startMonitor()" }
        // Repeated calls while already started return without registering again.
        // The flag and the registration change under one lock, so a concurrent stop cannot run
        // between them.
        synchronized(this) {
            if (isStarted) return
            isStarted = true
            // Callbacks fire only for networks that offer internet and are not restricted.
            val request = NetworkRequest.Builder().apply {
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            }.build()
            manager?.registerNetworkCallback(request, callback)
            // Entering or leaving device idle mode also triggers a re-query.
            application.registerReceiver(idleReceiver, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun stopMonitor() {
        XZLog.d("XZNetworkMonitor") { "stopMonitor()" }
        // The flag is cleared before unregistering, so a later startMonitor registers again even
        // if an unregister threw. Each unregister has its own try, so a failure in the first does
        // not stop the second.
        synchronized(this) {
            if (!isStarted) return
            isStarted = false
            try {
                manager?.unregisterNetworkCallback(callback)
            } catch (ex: Exception) {
                XZLog.e("XZNetworkMonitor", ex)
            }
            try {
                application.unregisterReceiver(idleReceiver)
            } catch (ex: Exception) {
                XZLog.e("XZNetworkMonitor", ex)
            }
        }
    }

    private fun doGetStatus(): Status {
        manager?.run {
            try {
                // run is inline, so this return leaves doGetStatus itself.
                val activeNetwork = this.activeNetwork ?: return Status.DISCONNECTED
                // Null capabilities, like any exception logged below, fall through to the final
                // DISCONNECTED.
                val capabilities = this.getNetworkCapabilities(activeNetwork)
                if (capabilities != null) {
                    // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular
                    // transports is classed as WIFI.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return Status.CONNECTED(Type.WIFI, ip = getWifiIpAddress())
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return Status.CONNECTED(type = getCellularType(), ip = getCellularIpAddress(), networkType = getNetworkType())
                    } else {
                        // Any other transport gets type OTHER with an empty ip.
                        return Status.CONNECTED(type = Type.OTHER, ip = "")
                    }
                }
            } catch (ex: Exception) {
                XZLog.e("XZNetworkMonitor", ex)
            }
        }
        return Status.DISCONNECTED
    }

    private fun networkInfoChanged() {
        // Each event launches its own coroutine on the main thread. A burst of events therefore
        // runs several delayed queries, and each one compares and may post on its own.
        MainScope().launch {
            delay(100)//延迟初始化状态
            val status = doGetStatus()
            XZLog.d("XZNetworkMonitor") { "doGetStatus: $status" }
            if (_statusLiveData.value != status) {
                XZLog.d("XZNetworkMonitor") { "Network status: ${_statusLiveData.value} change to $status" }
                _statusLiveData.postValue(status)
            }
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    @Suppress("DEPRECATION")
    private fun getWifiIpAddress(): String {
        val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The address comes back as an Int with the first octet in the lowest byte, and
        // transIpToString decodes it.
        val wifiInfo = wifiManager.connectionInfo
        return transIpToString(wifiInfo.ipAddress)
    }

    @SuppressLint("HardwareIds")
    private fun getCellularType(): Type {
        // Any code not listed, including an unknown type, yields CELLULAR_OTHER. IWLAN is grouped
        // with LTE as 4G.
        return when (getNetworkType()) {
            TelephonyManager.NETWORK_TYPE_GSM,// 2G 16
            TelephonyManager.NETWORK_TYPE_GPRS,// 2G 1
            TelephonyManager.NETWORK_TYPE_EDGE,// 2G 2
            TelephonyManager.NETWORK_TYPE_CDMA,// 2G 4
            TelephonyManager.NETWORK_TYPE_IDEN,// 2G 11
            TelephonyManager.NETWORK_TYPE_1xRTT -> Type.CELLULAR_2G // 2G 7

            TelephonyManager.NETWORK_TYPE_UMTS, //3G 3
            TelephonyManager.NETWORK_TYPE_EVDO_0, //3G 5
            TelephonyManager.NETWORK_TYPE_EVDO_A, //3G 6
            TelephonyManager.NETWORK_TYPE_HSDPA, //3G 8
            TelephonyManager.NETWORK_TYPE_HSUPA, //3G 9
            TelephonyManager.NETWORK_TYPE_HSPA, //3G 10
            TelephonyManager.NETWORK_TYPE_EVDO_B, //3G 12
            TelephonyManager.NETWORK_TYPE_EHRPD,// 3G 14
            TelephonyManager.NETWORK_TYPE_HSPAP, //3G 15
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> Type.CELLULAR_3G //3G 17

            TelephonyManager.NETWORK_TYPE_LTE, //4G 13
            TelephonyManager.NETWORK_TYPE_IWLAN -> Type.CELLULAR_4G //4G 18

            TelephonyManager.NETWORK_TYPE_NR -> Type.CELLULAR_5G //5G 20

            else -> Type.CELLULAR_OTHER
        }
    }

    @SuppressLint("HardwareIds")
    private fun getNetworkType(): Int {
        // Called twice per cellular query in doGetStatus: once to classify the type and once for
        // the networkType kept in CONNECTED.
        val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkType
    }

    private fun getCellularIpAddress(): String {
        try {
            // Scans every interface, not only the cellular one, and returns the first site-local,
            // non-loopback address with no colon, so IPv6 addresses are skipped. It returns an
            // empty string when nothing matches or the enumeration throws SocketException.
            for (en in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (enumIpAddress in Collections.list(en.inetAddresses)) {
                    if (enumIpAddress.isSiteLocalAddress && !enumIpAddress.isLoopbackAddress && enumIpAddress.hostAddress.indexOf(":") == -1) {
                        return enumIpAddress.hostAddress.toString()
                    }
                }
            }
        } catch (ex: SocketException) {
            XZLog.e("XZNetworkMonitor", ex)
        }
        return ""
    }

    private fun transIpToString(ipAddress: Int): String {
        return "${ipAddress and 0xff}.${ipAddress shr 8 and 0xff}.${ipAddress shr 16 and 0xff}.${ipAddress shr 24 and 0xff}"
    }

    /**
     * Every broadcast it receives triggers the same delayed re-query, whatever the intent holds.
     * It is registered and unregistered only inside the start/stop lock.
     */
    private val idleReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                networkInfoChanged()
            }
        }
    }

}

/*
 * Tracks one OkHttp call and reports its statistics through NetworkHubbleUtils. callStart reads
 * the global statistics switch, and when it is off, no later event reports anything. connectStart
 * marks that a new connection was opened, so callEnd can report reuse. callEnd and callFailed each
 * report a time difference and an outcome, using the no-network outcome when the device is
 * offline.
 */
package com.callaria.superclass.network.listener

import com.ixtavan.valdenix.network.NetworkQuality
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig
import com.callaria.superclass.network.statistical.NetworkHubbleType.NetworkRequestType
import com.callaria.superclass.network.utils.NetworkHubbleUtils
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import org.json.JSONObject

class HttpEventListener(callId: Long
                        , private var mRequestTag: String?
                        , private val httpUrl: HttpUrl?
                        , private val callStartNanos: Long) : EventListener() {

    /**
     * Sent with end and failure reports; null unless setLoggerId is called.
     */
    private var mLoggerId: String? = null

    private var isNetworkStatistics = false

    /**
     * False at callEnd means no connection was opened, which is reported as reuse.
     */
    private var isConnect: Boolean = false

    companion object {
        const val DNS_END = "dnsEnd"
        const val CONNECT_START = "connectStart"
        const val CALL_END = "callEnd"
        const val CALL_FAILED = "callFailed"
    }

    fun setLoggerId(loggerId: String?) {
        mLoggerId = loggerId
    }

    fun setRequestTag(tag: String?) {
        mRequestTag = tag
    }

    /**
     * Needs statistics enabled, a non-null URL and a name; DNS_END passes these checks but sends
     * nothing.
     */
    private fun recordEventLog(callName: String?) {

        if (!isNetworkStatistics) {
            return
        }

        if (callName == null || httpUrl == null) {
            return
        }

        if (callName == CONNECT_START) {
            isConnect = true
        }

        // Empty unless the weak-network config is enabled; then JSON with the current quality and
        // the last probe error code, or an empty msg.
        var weakNetInfo: String = ""

        val weakNetRock = NetworkConfig.getInstance().weakNetRock
        if (weakNetRock != null && weakNetRock.enable) {
            val json = JSONObject()
            json.put("quality", NetworkQuality.getNetworkQuality())
            json.put("msg", NetworkQuality.getLastSdtProbeErrorCode() ?: "")
            weakNetInfo = json.toString()
        }

        if (callName == CALL_END) {
            reportDiffTime()
            NetworkHubbleUtils.reportHubbleReuse(httpUrl.toString(), mRequestTag, !isConnect)
            // Connectivity is checked when the event fires, not at call start.
            if (NetworkUtils.isConnected(Env.getApplicationContext())) {
                NetworkHubbleUtils.reportHubble(NetworkRequestType.REQUEST_SUCCESS, mRequestTag, httpUrl.toString(), mLoggerId, weakNetInfo)
            } else {
                NetworkHubbleUtils.reportHubble(NetworkRequestType.NO_NETWORK, mRequestTag, httpUrl.toString(), mLoggerId, weakNetInfo)
            }
        } else if (callName == CALL_FAILED) {
            reportDiffTime()
            if (NetworkUtils.isConnected(Env.getApplicationContext())) {
                NetworkHubbleUtils.reportHubble(NetworkRequestType.REQUEST_FAIL, mRequestTag, httpUrl.toString(), mLoggerId, weakNetInfo)
            } else {
                NetworkHubbleUtils.reportHubble(NetworkRequestType.NO_NETWORK, mRequestTag, httpUrl.toString(), mLoggerId, weakNetInfo)
            }
        }
    }

    /**
     * Sends the current time in milliseconds minus callStartNanos, with the URL (empty if null)
     * and the request tag.
     */
    private fun reportDiffTime() {
        val time = System.currentTimeMillis() - callStartNanos
        NetworkHubbleUtils.reportHubbleDefer(httpUrl?.toString() ?: "", mRequestTag, time)
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        recordEventLog(CALL_END)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        recordEventLog(CALL_FAILED)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        // Read only here, so isNetworkStatistics stays false, and other events stay silent, until
        // callStart runs.
        isNetworkStatistics = NetworkConfig.getInstance().isNetworkStatistical
        if (isNetworkStatistics) {
            // A null httpUrl is sent as the text "null" here, while recordEventLog skips that
            // case.
            NetworkHubbleUtils.reportHubble(NetworkRequestType.REQUEST_UV, mRequestTag, httpUrl.toString(), "", null);
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        recordEventLog(CONNECT_START)

    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        recordEventLog(DNS_END)
    }

}

/*
 * Watches connectivity while the LiveData has active observers, and posts itself as the new value
 * when a newly available network is judged to be mobile data. onActive registers the shared
 * callback and onInactive unregisters that same instance, so the two calls must stay paired. The
 * callback writes isMobile before posting, and observers read that field from the posted object.
 * showNetworkWarningDialog reads isActive and hasShownTipDialog to choose between a one-time
 * dialog and a toast.
 */
package com.valravia.android.zenberix.common.support.network

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.afollestad.materialdialogs.MaterialDialog
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.UIToastUtil

/**
 * 网络状态监听LiveData通知类
 */
class NetworkState : LiveData<NetworkState> {
    lateinit var mConnectivityManager: ConnectivityManager

    var isMobile = false

    /**
     * Set once the dialog has been shown and never reset here, so every later call on this
     * instance falls back to the toast.
     */
    var hasShownTipDialog = false
    /**
     * Mirrors whether the LiveData currently has active observers; only onActive and onInactive
     * change it.
     */
    var isActive = false

    constructor(context: Context) : super() {
        mConnectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        isMobile = true
    }

    /**
     * 如果有liveData有用户的时候再监听网络切换事件
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    override fun onActive() {
        super.onActive()
        isActive = true
        // Matches networks that have internet capability on either Wi-Fi or cellular transport.
        val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
        mConnectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback)
    }

    /**
     * 不监听的时候取消监听
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onInactive() {
        super.onInactive()
        isActive = false
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback)
    }

    /**
     * Network callbacks arrive off the main thread, so onAvailable uses postValue rather than
     * setValue.
     */
    private var mNetworkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val activeNetworkCapabilities: NetworkCapabilities?
            activeNetworkCapabilities = mConnectivityManager.getNetworkCapabilities(network)
            // Cellular transport alone is not enough: the current default network must also report
            // TYPE_MOBILE. A cellular network that appears while Wi-Fi is still the default
            // therefore yields false.
            isMobile = if (activeNetworkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                val activeNetworkInfo = mConnectivityManager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
            } else false
            // Only a switch to mobile data notifies observers. A Wi-Fi network sets isMobile to
            // false silently, and lost or unavailable networks are only logged.
            if (isMobile) {
                postValue(this@NetworkState)
            }
            LiveLog.record(TAG, "网络已恢复")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LiveLog.record(TAG, "网络断开")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            LiveLog.record(TAG, "网络不可用")
        }
    }

    /**
     * 展示流量弹窗，只有当前活跃并且没有展示过提示的才会展示会话框
     */
    fun showNetworkWarningDialog(context: Context) {
        // An inactive instance, or one that has already shown the dialog, shows the shorter toast
        // instead.
        if (isActive && !hasShownTipDialog) {
            hasShownTipDialog = true
            LiveLog.record(TAG, "show network warning dialog")
            val dialog = MaterialDialog.Builder(context)
                    .content(R.string.live_mobile_network_hint)
                    .positiveText(R.string.live_mobile_network_confirm)
                    .positiveColor(ContextCompat.getColor(context, R.color.live_blue))
                    .onPositive { dialog, _ -> dialog.dismiss() }
                    .canceledOnTouchOutside(true)
                    .build()
            dialog.show()
        } else {
            UIToastUtil.showToast(context, context.getString(R.string.live_mobile_network_hint_less))
        }
    }

    companion object {
        const val TAG = "NetworkState"
    }
}

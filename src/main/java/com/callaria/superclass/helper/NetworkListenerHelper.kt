package com.callaria.superclass.helper

import android.content.Context
import android.net.ConnectivityManager
import com.callaria.superclass.base.IAppContext

/**
 * Registers and unregisters ConnectivityManager default-network callbacks for the whole app. A
 * callback registered twice, or unregistered when it was never registered, is ignored.
 */
object NetworkListenerHelper {

    private val callbacks = mutableSetOf<ConnectivityManager.NetworkCallback>()

    private fun connectivityManager(): ConnectivityManager? =
        IAppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @JvmStatic
    @Synchronized
    fun registerNetworkListener(callback: ConnectivityManager.NetworkCallback) {
        if (!callbacks.add(callback)) return
        try {
            connectivityManager()?.registerDefaultNetworkCallback(callback)
        } catch (e: Exception) {
            // without the network-state permission, or past the system's callback limit
            callbacks.remove(callback)
        }
    }

    @JvmStatic
    @Synchronized
    fun unRegisterNetworkListener(callback: ConnectivityManager.NetworkCallback) {
        if (!callbacks.remove(callback)) return
        try {
            connectivityManager()?.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            // already unregistered by the system
        }
    }
}

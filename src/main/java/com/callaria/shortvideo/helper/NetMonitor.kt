/*
 * Turns connectivity callbacks into a flow of ints: 0 when there is no network, and 1 when the
 * network becomes cellular. At collection start, an initial value is derived from the active
 * network. After that, capability changes and losses are posted to a main-thread handler. A loss
 * is delayed one second, and a later capability change cancels it. The isCellular field is shared
 * by the callback and the lost runnable, so 1 is sent only on a switch into cellular. Closing the
 * flow unregisters the listener and drops pending posts, and conflate keeps only the latest value
 * for a slow collector.
 */
package com.callaria.shortvideo.helper

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.helper.NetworkListenerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

class NetMonitor {
    /**
     * Starts true, so a cellular capability change emits 1 only after a loss or a non-cellular
     * capability update has set it false.
     */
    private var isCellular = true

    // Emits 0 when there is no network, 1 when on cellular
    val netFlow: Flow<Int> = callbackFlow<Int> {
        val handler = Handler(Looper.getMainLooper())
        val networkLostRunnable = {
            trySend(0)
            isCellular = false
        }
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Clearing every pending message also cancels a queued lost runnable, so a drop
                // followed by a capability change within one second emits nothing. Only the newest
                // capability update is handled.
                handler.removeCallbacksAndMessages(null)
                handler.post {
                    handleCapabilities(networkCapabilities, this@NetMonitor, this@callbackFlow)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // The 1000 ms delay debounces short drops. When the runnable does run, it sends 0
                // and clears isCellular, so the next cellular capability emits 1.
                handler.postDelayed({ runCallback(networkLostRunnable) }, 1000L)
            }

            private fun handleCapabilities(
                networkCapabilities: NetworkCapabilities,
                netMonitor: NetMonitor,
                scope: ProducerScope<Int>
            ) {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    // Emits only on a transition into cellular; staying on cellular or moving to
                    // another transport sends nothing.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !netMonitor.isCellular) {
                        scope.trySend(1)
                    }
                    // Updated only for networks with internet capability; other capability updates
                    // leave the previous state untouched.
                    netMonitor.isCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
            }

            private fun runCallback(callback: () -> Unit) {
                callback.invoke()
            }
        }
        NetworkListenerHelper.registerNetworkListener(networkCallback)
        val cm = ContextCompat.getSystemService(IAppContext.getApplication(), ConnectivityManager::class.java)
        if (cm == null) {
            trySend(0)
        } else {
            when (cm.activeNetwork) {
                null -> {
                    trySend(0)
                }

                else -> {
                    cm.getNetworkCapabilities(cm.activeNetwork)?.apply {
                        // For the initial value, Wi-Fi sends nothing, cellular sends 1, and any
                        // other transport sends 0. Null capabilities also send nothing.
                        if (!hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            when {
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                    trySend(1)
                                }

                                else -> {
                                    trySend(0)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs when the collector cancels. Removing pending posts keeps a delayed lost runnable
        // from sending after the flow has closed.
        awaitClose {
            NetworkListenerHelper.unRegisterNetworkListener(networkCallback)
            handler.removeCallbacksAndMessages(null)
        }
    }.flowOn(Dispatchers.IO).conflate()
}

/*
 * Broadcasts one onError call to every registered OnMDErrorListener. Listeners are held weakly and
 * keyed by their hashCode string, so callers must keep their own reference to each listener.
 * Entries whose listener has been collected are dropped during the next notification.
 */
package com.ixtavan.app_resource.player.listener

import com.ixtavan.app_resource.player.data.ErrorInfo
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

open class OnMDErrorListenerProxy() : OnMDErrorListener {

    private val listenerMap = ConcurrentHashMap<String, WeakReference<OnMDErrorListener>>()


    private fun notifyListeners(notifier: (OnMDErrorListener) -> Unit) {
        val iterator = listenerMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val listener = entry.value.get()
            if (listener != null) {
                notifier.invoke(listener)
            } else {
                iterator.remove()
            }
        }
    }

    /**
     * add listener
     *
     * @param listener listener
     */
    public fun addListener(listener: OnMDErrorListener?) {
        // Keys come from hashCode, so a second listener with an equal hashCode is skipped, and
        // adding the same listener again does nothing.
        if (listener != null && !listenerMap.containsKey(listener.hashCode().toString())) {
            listenerMap[listener.hashCode().toString()] = WeakReference(listener)
        }
    }

    override fun onError(errorInfo: ErrorInfo) {
        notifyListeners {
            it.onError(errorInfo)
        }
    }

    public fun removeListener(listener: OnMDErrorListener) {
        listenerMap.remove(listener.hashCode().toString())
    }
}

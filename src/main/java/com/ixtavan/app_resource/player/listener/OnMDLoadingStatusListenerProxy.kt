/*
 * Relays loading begin, end, error and progress events from one source to every registered
 * OnMDLoadingStatusListener. Each event walks the same weakly held, hashCode-keyed map, calling
 * live listeners and dropping collected ones. Because of this, registering a listener does not
 * extend its lifetime.
 */
package com.ixtavan.app_resource.player.listener

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

open class OnMDLoadingStatusListenerProxy() : OnMDLoadingStatusListener {

    private val listenerMap =
        ConcurrentHashMap<String, WeakReference<OnMDLoadingStatusListener>>()


    /**
     * ConcurrentHashMap iteration does not throw if a callback adds or removes listeners, and it
     * visits entries in no particular registration order.
     */
    private fun notifyListeners(notifier: (OnMDLoadingStatusListener) -> Unit) {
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
    public fun addListener(listener: OnMDLoadingStatusListener?) {
        if (listener != null && !listenerMap.containsKey(listener.hashCode().toString())) {
            listenerMap[listener.hashCode().toString()] = WeakReference(listener)
        }
    }

    override fun onLoadingBegin() {
        notifyListeners {
            it.onLoadingBegin()
        }
    }

    override fun onLoadingEnd() {
        notifyListeners {
            it.onLoadingEnd()
        }
    }

    /**
     * Forwarded like the other events; listeners that keep the interface's empty default simply
     * ignore it.
     */
    override fun onLoadingError() {
        notifyListeners {
            it.onLoadingError()
        }
    }

    override fun onLoadingProgress(percent: Int, netSpeed: Float) {
        notifyListeners {
            it.onLoadingProgress(percent, netSpeed)
        }
    }

    public fun removeListener(listener: OnMDLoadingStatusListener) {
        listenerMap.remove(listener.hashCode().toString())
    }
}

/*
 * Forwards onStateChanged with the new state value to every registered OnMDStateChangedListener.
 * It uses weak references keyed by hashCode string, so the proxy does not keep listeners alive.
 */
package com.ixtavan.app_resource.player.listener

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

open class OnMDStateChangedListenerProxy() : OnMDStateChangedListener {

    private val listenerMap =
        ConcurrentHashMap<String, WeakReference<OnMDStateChangedListener>>()


    /**
     * Listeners whose referents were garbage-collected are removed during this loop, so collected
     * entries stay in the map until the next state change is broadcast.
     */
    private fun notifyListeners(notifier: (OnMDStateChangedListener) -> Unit) {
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
    public fun addListener(listener: OnMDStateChangedListener?) {
        if (listener != null && !listenerMap.containsKey(listener.hashCode().toString())) {
            listenerMap[listener.hashCode().toString()] = WeakReference(listener)
        }
    }

    override fun onStateChanged(newState: Int) {
        notifyListeners {
            it.onStateChanged(newState)
        }
    }


    /**
     * A null listener is ignored rather than looked up.
     */
    public fun removeListener(listener: OnMDStateChangedListener?) {
        if (listener != null) {
            listenerMap.remove(listener.hashCode().toString())
        }
    }
}

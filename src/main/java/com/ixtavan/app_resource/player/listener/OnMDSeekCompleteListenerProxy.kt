/*
 * Fans a single onSeekComplete call out to every registered OnMDSeekCompleteListener. Listeners
 * sit in a map of weak references keyed by their hashCode string. The caller must keep each
 * listener strongly reachable for it to go on receiving events.
 */
package com.ixtavan.app_resource.player.listener

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

open class OnMDSeekCompleteListenerProxy() : OnMDSeekCompleteListener {

    private val listenerMap = ConcurrentHashMap<String, WeakReference<OnMDSeekCompleteListener>>()

    //WeakReference：弱引用，通过 get() 获取引用的对象，当该对象被垃圾回收后，会返回 null
    private fun notifyListeners(notifier: (OnMDSeekCompleteListener) -> Unit) {
        val iterator = listenerMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val listener = entry.value.get()
            if (listener != null) {
                notifier(listener) //通知其他监听者，即调用对应的接口方法
            } else {
                iterator.remove() //当对象为空时，移除其对应的对象
            }
        }
    }

    /** add listener
     * @param listener listener
     */
    public fun addListener(listener: OnMDSeekCompleteListener?) {
        // Existing hashCode keys are left alone, so adding the same listener twice registers it
        // once.
        if (listener != null && !listenerMap.containsKey(listener.hashCode().toString())) {
            listenerMap[listener.hashCode().toString()] = WeakReference(listener)
        }
    }

    override fun onSeekComplete() {
        notifyListeners {
            it.onSeekComplete()
        }
    }

    /** remove listener
     * @param listener listener
     */
    public fun removeListener(listener: OnMDSeekCompleteListener?) {
        // Null is ignored here; removal matches by hashCode key, not by object identity.
        if (listener != null) {
            listenerMap.remove(listener.hashCode().toString())
        }
    }
}

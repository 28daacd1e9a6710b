/*
 * Broadcasts one event code and its Bundle to every component held by the ComponentManager, then
 * empties the Bundle so no data carries over to the next dispatch.
 */
package com.callaria.superclass.dispatcher

import android.os.Bundle
import com.callaria.superclass.component.ComponentManager

/**
 * 带数据传递的事件分发器，责任是将事件分发给各个组件
 */
class EventDispatcher(private val manager: ComponentManager) {

    private fun clearBundle(bundle: Bundle) = bundle.clear()

    /**
     * The same Bundle goes to every component in turn, so a component that changes it affects the
     * ones after it.
     */
    fun dispatchComponentEvent(eventCode: Int, bundle: Bundle) {
        manager.forEach { component ->
            component.onComponentEvent(eventCode, bundle)
        }
        // per event per clear;
        clearBundle(bundle)
    }
}

/*
 * Packs an action's type, key and autoClose flag into the EVENT_RUN_ACTION event for the given
 * dispatcher.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

/**
 * RunAction的run事件
 */
class RunActionEvent(
    val eventDispatcher: EventDispatcher,
    val type: Int,
    val key: String,
    val autoClose: Boolean
) :
    WebViewEvent(EventTypes.EVENT_RUN_ACTION, eventDispatcher) {

    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            putInt("type", type)
            putString("key", key)
            putBoolean("autoClose", autoClose)
            // callbackId is added after the caller's values and comes from the inherited event's
            // name, the same way as in AudioEvaluatingEvent.
            putString("callbackId", event.eventName)
        }
    }
}

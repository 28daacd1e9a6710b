/*
 * Sends the EVENT_EXIT event, which needs nothing besides the dispatcher.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

/**
 * 退出事件
 */
class ExitEvent(val eventDispatcher: EventDispatcher) :
    WebViewEvent(EventTypes.EVENT_EXIT, eventDispatcher) {
    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // Like the other stop-style events, the payload is just the result from the inherited
            // getStatus.
            putString("result", getStatus())
        }
    }
}

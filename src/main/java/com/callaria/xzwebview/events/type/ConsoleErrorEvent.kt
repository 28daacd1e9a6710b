/*
 * Wraps an error message as the EVENT_CONSOLE_ERROR event for the given dispatcher.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

class ConsoleErrorEvent(val eventDispatcher: EventDispatcher, val error: String) :
    WebViewEvent(EventTypes.EVENT_CONSOLE_ERROR, eventDispatcher) {

    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // The error text goes under the key exception, so listeners must read that key, not
            // error.
            putString("exception", error)
        }
    }
}

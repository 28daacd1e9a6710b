/*
 * Turns a WebViewEvent into a React Native event bound to one surface and view. Its name comes
 * from getReactEventName, and its payload comes from buildEventData when the React dispatcher asks
 * for it.
 */
package com.callaria.xzwebview.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class EventDispatcher(
    private val surfaceId: Int,
    private val viewId: Int,
    private val dispatcher: com.facebook.react.uimanager.events.EventDispatcher) {

    fun dispatchEvent(videoEvent: WebViewEvent) {
        dispatcher.dispatchEvent(object : Event<Event<*>>(surfaceId, viewId) {
            override fun getEventData(): WritableMap = videoEvent.buildEventData()

            override fun getEventName(): String = videoEvent.getReactEventName()
        })
    }
}

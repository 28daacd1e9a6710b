/*
 * Sends the EVENT_AUDIO_STOP_EVALUATE event, which takes no data of its own beyond the dispatcher.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

class AudioStopEvaluateEvent(val eventDispatcher: EventDispatcher) :
    WebViewEvent(EventTypes.EVENT_AUDIO_STOP_EVALUATE, eventDispatcher) {
    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // The result value comes from the inherited getStatus call, so the base class decides
            // what is sent.
            putString("result", getStatus())
        }
    }
}

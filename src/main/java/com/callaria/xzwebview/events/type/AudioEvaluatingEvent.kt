/*
 * Carries the settings of an audio evaluation request and sends them as the EVENT_AUDIO_EVALUATING
 * event through the given dispatcher. The base WebViewEvent holds the event type, and
 * buildEventData turns the constructor values into a React Native map.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

class AudioEvaluatingEvent(
    val eventDispatcher: EventDispatcher,
    val evaluatorType: Int,
    val timeout: Int,
    val text: String,
    val category: Int,
    val index: Int
) : WebViewEvent(EventTypes.EVENT_AUDIO_EVALUATING, eventDispatcher) {
    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // callbackId is not a constructor argument; it is read from the inherited event's
            // name.
            putString("callbackId", event.eventName)
            putInt("evaluatorType", evaluatorType)
            putInt("timeout", timeout)
            putString("text", text)
            putInt("category", category)
            putInt("index", index)
        }
    }
}

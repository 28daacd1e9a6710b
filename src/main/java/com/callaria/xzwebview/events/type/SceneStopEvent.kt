/*
 * Sends the EVENT_SCENE_STOP event for the scene at the given index.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

/**
 * Scene的stop事件
 */
class SceneStopEvent(
    val eventDispatcher: EventDispatcher,
    val index: Int,
) :
    WebViewEvent(EventTypes.EVENT_SCENE_STOP, eventDispatcher) {

    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // The payload matches SceneStartEvent, so only the event type tells the two apart.
            putInt("index", index)
        }
    }
}

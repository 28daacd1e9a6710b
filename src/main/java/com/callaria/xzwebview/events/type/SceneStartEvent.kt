/*
 * Sends the EVENT_SCENE_START event for the scene at the given index.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

/**
 * Scene的start事件
 */
class SceneStartEvent(
    val eventDispatcher: EventDispatcher,
    val index: Int,
) :
    WebViewEvent(EventTypes.EVENT_SCENE_START, eventDispatcher) {

    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // Only the index is sent; unlike SceneScoreEvent, no callbackId entry is added.
            putInt("index", index)
        }
    }
}

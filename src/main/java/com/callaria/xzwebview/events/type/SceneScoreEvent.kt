/*
 * Reports the score for one scene, identified by its index, as the EVENT_SCENE_SCORE event.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

/**
 * Scene的score事件
 */
class SceneScoreEvent(
    val eventDispatcher: EventDispatcher,
    val index: Int,
    val score: Int
) :
    WebViewEvent(EventTypes.EVENT_SCENE_SCORE, eventDispatcher) {

    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            putInt("index", index)
            putInt("score", score)
            // Besides index and score, callbackId is taken from the inherited event's name.
            // SceneStartEvent and SceneStopEvent add no such entry.
            putString("callbackId", event.eventName)
        }
    }
}

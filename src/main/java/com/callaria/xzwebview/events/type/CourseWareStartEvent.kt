/*
 * Sends the EVENT_COURSE_WARE_START event, which needs nothing besides the dispatcher.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

/**
 * 课件的start事件（课件开始执行）
 */
class CourseWareStartEvent(val eventDispatcher: EventDispatcher) :
    WebViewEvent(EventTypes.EVENT_COURSE_WARE_START, eventDispatcher) {
    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // callbackId is the only entry, and it comes from the inherited event's name rather
            // than from any caller data.
            putString("callbackId", event.eventName)
        }
    }
}

/*
 * Sends the EVENT_COURSE_WARE_STOP event, which needs nothing besides the dispatcher.
 */
package com.callaria.xzwebview.events.type

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.callaria.xzwebview.events.EventDispatcher
import com.callaria.xzwebview.events.EventTypes
import com.callaria.xzwebview.events.WebViewEvent

/**
 * 课件的stop事件（课件结束执行）
 */
class CourseWareStopEvent(val eventDispatcher: EventDispatcher) :
    WebViewEvent(EventTypes.EVENT_COURSE_WARE_STOP, eventDispatcher) {
    override fun buildEventData(): WritableMap {
        return Arguments.createMap().apply {
            // The result is the inherited getStatus value, the same key that
            // AudioStopEvaluateEvent and ExitEvent use.
            putString("result", getStatus())
        }
    }
}

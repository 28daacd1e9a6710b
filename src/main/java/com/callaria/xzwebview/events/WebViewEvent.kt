/*
 * Base for every event sent to React: a subclass picks its EventTypes entry and payload, and send
 * hands the event to the EventDispatcher it was built with.
 */
package com.callaria.xzwebview.events

import com.facebook.react.bridge.WritableMap

abstract class WebViewEvent(
    val event: EventTypes,
    val dispatcher: EventDispatcher
) {

    /**
     * Starts as "success"; subclasses can change it through setStatus before sending.
     */
    private var status: String = "success"

    fun getReactEventName(): String {
        return "top" + event.eventName.removePrefix("on")
    }

    protected fun getStatus(): String = status

    protected fun setStatus(status: String) {
        this.status = status
    }

    abstract fun buildEventData(): WritableMap

    fun send() {
        dispatcher.dispatchEvent(this)
    }
}

/*
 * Wraps a single child index in an event object.
 */
package com.callaria.superclass.homework.preview.bean

class PreviewSubQuestionChangeEvent {
    /**
     * Ignores this instance's own field and returns a new event, so build(2) gives an event whose
     * childIndex is 2.
     */
    fun build(childIndex: Int): PreviewSubQuestionChangeEvent {
        val event = PreviewSubQuestionChangeEvent()
        event.childIndex = childIndex
        return event
    }

    var childIndex: Int = 0
}

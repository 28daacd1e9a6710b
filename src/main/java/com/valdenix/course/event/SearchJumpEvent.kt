/*
 * An event carrying one type string, copied into a read-only property.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class SearchJumpEvent(type: String) : BaseEvent() {
    val type: String = type
}

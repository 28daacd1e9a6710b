/*
 * Event that exposes number, targetValue and status strings as read-only properties, each set once
 * from the constructor.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class PraiseEvent(number: String, targetValue: String, status: String) : BaseEvent() {
    val number: String = number
    val targetValue: String = targetValue
    val status: String = status
}

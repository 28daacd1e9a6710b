/*
 * One UI event code, 10001, outside the player and gesture ranges.
 */
package com.callaria.superclass.event

object VideoUIEvent {
    const val UI_HAS_NEXT = 10001
}

/*
 * Data class extending BaseEvent that carries one Int list position and nothing else.
 */
package com.valdenix.coursecard.event

import com.callaria.superclass.base.BaseEvent

data class HomeCareVideoCanPlayEvent(
    val position: Int
) : BaseEvent()

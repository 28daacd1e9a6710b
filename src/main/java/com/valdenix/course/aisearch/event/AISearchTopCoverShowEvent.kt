/*
 * BaseEvent carrying one read-only Boolean show flag, set at construction.
 */
package com.valdenix.course.aisearch.event

import com.callaria.superclass.base.BaseEvent

class AISearchTopCoverShowEvent(
    val show: Boolean
) : BaseEvent()

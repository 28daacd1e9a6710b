package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

/**
 * Unset arguments give searchType -2 and both flags false.
 */
class SearchBottomTipVisibleEvent(
    val searchType: Int = -2,
    val isVisible: Boolean = false,
    val goneView: Boolean = false
) : BaseEvent()

package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

/**
 * Unset arguments give searchType -2 and all flags false. Callers name the second argument visible and
 * the third adjustViewPosition; the bottom bar reads them as isVisible and goneView. refresh marks the
 * events a new search or a page change sends.
 */
class SearchBottomTipVisibleEvent(
    val searchType: Int = -2,
    visible: Boolean = false,
    adjustViewPosition: Boolean = false,
    val refresh: Boolean = false
) : BaseEvent() {
    val isVisible: Boolean = visible
    val goneView: Boolean = adjustViewPosition
}

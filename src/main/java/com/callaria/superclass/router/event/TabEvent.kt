/*
 * Describes a tab state change with a status code from the three constants, plus fragment and flag
 * strings, and boolean getters for each status.
 */
package com.callaria.superclass.router.event

import com.callaria.superclass.base.BaseEvent

class TabEvent(val status: Int, val tabRefreshFragment: String, val tabFlag: String) : BaseEvent() {
    companion object {
        const val TYPE_SELECTED = 0
        const val TYPE_RESELECTED = 1
        const val TYPE_UNSELECTED = 2

        var currentTabFlag: String = ""
    }

    init {
        // Runs for every instance, including unselected ones, so the most recently built event's
        // flag replaces the shared value.
        currentTabFlag = tabFlag
    }

    var needRefreshAnimator: Boolean = true

    val selected: Boolean
        get() = (status == TYPE_SELECTED)

    val isReselected: Boolean
        get() = (status == TYPE_RESELECTED)

    val unSelected: Boolean
        get() = (status == TYPE_UNSELECTED)
}

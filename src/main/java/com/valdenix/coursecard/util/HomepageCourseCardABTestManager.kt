/*
 * Reads the course-card experiment group once and caches it; hideEnrollBtn is true for every group
 * other than control.
 */
package com.valdenix.coursecard.util

import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

private var defaultGroup = HomepageCourseCardEnum.CONTROL.groupName

private val toggleName = RockToggleName.HomepageCourseCard

private var cachedGroup = ""

/**
 * Falls back to the control group when the toggle is missing, not allowed, or has no assignment
 * name.
 */
private fun getGroupName(): String {
    val toggle = RockUtils.getSyncToggle(toggleName)
    return if (toggle != null) {
        if (toggle.isAllow) {
            toggle.assignment?.name
        } else {
            defaultGroup
        } ?: defaultGroup
    } else {
        defaultGroup
    }
}

fun hideEnrollBtn(): Boolean {
    // A blank cache triggers another read on the next call.
    if (cachedGroup.isBlank()) {
        cachedGroup = getGroupName()
    }
    return cachedGroup != HomepageCourseCardEnum.CONTROL.groupName
}

@file:JvmName("AISearchABTestMangerKt")

package com.valdenix.course.aisearch.abtest

import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

/**
 * Either of these assignment names turns AI search on. Any other name, including control, leaves
 * it off.
 */
private val groupNames = listOf("group", "group1")
private val defaultGroup = AISearchABTestGroup.ORIGINAL.groupName
private val toggleName = RockToggleName.ShowAISearch

/**
 * Computed once, when this file's properties initialize. Later toggle changes only apply if this
 * is reassigned.
 */
var showAiSearch: Boolean = groupNames.contains(currentGroupName())

// Falls back to the control group when the toggle is missing, not allowed or has no assignment
private fun currentGroupName(): String {
    return RockUtils.getSyncToggle(toggleName)?.run {
        if (isAllow) assignment?.name else defaultGroup
    } ?: defaultGroup
}

@file:JvmName("AITutorABTestMangerKt")

package com.valdenix.course.aisearch.abtest

import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

private val defaultGroup = AITutorABTestGroup.ORIGINAL.groupName
private val toggleName = RockToggleName.ShowAITutor

/**
 * Needs AI search on too. It copies showAiSearch's value when first initialized.
 */
var showAITutor: Boolean = currentGroupName() != defaultGroup && showAiSearch

// Falls back to the control group when the toggle is missing, not allowed or has no assignment
private fun currentGroupName(): String {
    return RockUtils.getSyncToggle(toggleName)?.run {
        if (isAllow) assignment?.name else defaultGroup
    } ?: defaultGroup
}

/*
 * Reads the home live sale experiment group from a Rock toggle once and decides from it whether
 * the live sale card is shown.
 */
package com.valdenix.course.util

import android.util.Log
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

private val groupToggleName = RockToggleName.HomepageFlowLiveRoomAndroid
private var defaultGroupName = HomeLiveSaleEnum.CONTROL.groupName
private var cachedGroupName = ""

/**
 * 获取到用户所分配的分组
 */
private fun resolveGroupName(): String {
    val syncToggle = RockUtils.getSyncToggle(groupToggleName)
    syncToggle?.let {
        // A missing or disallowed toggle, or one without an assignment, yields the control group
        // name.
        return if (syncToggle.isAllow()) {
            syncToggle.assignment?.name
        } else {
            null
        } ?: defaultGroupName
    }
    return defaultGroupName
}

/**
 * 判断是否展示直播卡片
 */
fun displayLiveSaleCard(): Boolean {
    // Only a non-blank name is cached, so a blank result is resolved again on the next call; any
    // group other than control shows the card.
    if (cachedGroupName.isBlank()) {
        cachedGroupName = resolveGroupName()
    }
    //实验组展示直播卡片
    val rockValue = cachedGroupName
    val displayLiveSaleCard = rockValue != HomeLiveSaleEnum.CONTROL.groupName
    Log.d("live_module", "lastRockValue: ${cachedGroupName}  $displayLiveSaleCard")
    return displayLiveSaleCard
}

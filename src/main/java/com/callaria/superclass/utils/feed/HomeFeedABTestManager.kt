/*
 * Picks home feed experiment groups and turns them into feature switches for the home page. One
 * group comes from the app label. The others come from synchronous toggles read through RockUtils.
 * A missing toggle, a disallowed toggle or an empty assignment all fall back to the control group.
 */
package com.callaria.superclass.utils.feed

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

private val defaultGroupName: String = HomeFeedEnum.CONTROL.groupName

private val recommendAdCardToggleName = RockToggleName.HomepageRecommendAdCard

/**
 * The group depends only on the app label: "valdenix" gets GROUP_A2 and every other label gets
 * control.
 */
fun getGroupName(): String {
    return when(IAppContext.get().getAppLabel()) {
        "valdenix" -> HomeFeedEnum.GROUP_A2.groupName
        else-> defaultGroupName
    }
}

/**
 * The assignment name is used only when the toggle exists and is allowed; otherwise this returns
 * control.
 */
private fun resolveRecommendAdCardGroup(): String {
    RockUtils.getSyncToggle(recommendAdCardToggleName)?.run {
        val groupName = if (this.isAllow) this.assignment?.name ?: defaultGroupName else defaultGroupName
        return groupName ?: defaultGroupName
    }
    return defaultGroupName
}

fun getIsMultiAdsense(): Boolean {
    val groupName = getGroupName()
    // Multiple ads need both a non-control app label group and a non-control ad card toggle group.
    return groupName != HomeFeedEnum.CONTROL.groupName && resolveRecommendAdCardGroup() != HomeFeedEnum.CONTROL.groupName
}

fun userNewHomeList(): Boolean {
    return defaultGroupName!=getGroupName()
}

fun useNewKingKongView(): Boolean {
    // This is true only when getGroupName returns one of the four B or C groups.
    return listOf(HomeFeedEnum.GROUP_B1.groupName, HomeFeedEnum.GROUP_B2.groupName, HomeFeedEnum.GROUP_C1.groupName, HomeFeedEnum.GROUP_C2.groupName).contains(getGroupName())
}

fun useNewHomepageTable(): Boolean {
    val groupName = getHomepageTableGroup()
    return listOf(HomepageTableGroup.GROUP1.groupName, HomepageTableGroup.GROUP2.groupName).contains(groupName)
}

/**
 * This uses the same fallback-to-control rule as resolveRecommendAdCardGroup, applied to the
 * HomepageTable toggle.
 */
fun getHomepageTableGroup(): String {
    RockUtils.getSyncToggle(RockToggleName.HomepageTable)?.run {
        val groupName = if (this.isAllow) this.assignment?.name ?: HomepageTableGroup.CONTROL.groupName else HomepageTableGroup.CONTROL.groupName
        return groupName ?: HomepageTableGroup.CONTROL.groupName
    }
    return HomepageTableGroup.CONTROL.groupName
}

fun showHomepagePorcelainIndicator(): Boolean {
    val groupName = getHomepageTableGroup()
    // GROUP2 also satisfies useNewHomepageTable, so the indicator only appears on the new table.
    return groupName == HomepageTableGroup.GROUP2.groupName
}

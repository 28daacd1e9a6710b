package com.baijiahulian.live.ui.flow.module.teamwork

/**
 * Fields are var, so changing one also changes equals and hashCode; a null isParentRoom stays
 * distinct from false.
 */
data class TeamWorkSwitchState(
    var mTeamWorkOnRoomSwitch: Boolean = false, // 初始值为 false
    var isParentRoom: Boolean? = null, // 初始值为 null
    var resetTeamworkSwitchLimit: Boolean = false, // 初始值为 false

)

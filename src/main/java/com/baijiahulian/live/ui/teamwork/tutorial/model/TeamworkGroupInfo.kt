package com.baijiahulian.live.ui.teamwork.tutorial.model

/**
 * 学员列表组队信息
 */
data class TeamworkGroupInfo(
        //战队名称 string
        val avatarTeamName: String,
        //总能量值 int
        val totalEnergyValue : Int
)

package com.baijiahulian.live.ui.teamwork.tutorial.model

/**
 * 学员列表组队信息
 */
data class TeamworkGroupMemberInfo(
        val avatarTeamInfo: TeamworkGroupInfo,
        val studentInfo: List<TeamworkMemberInfo>
)

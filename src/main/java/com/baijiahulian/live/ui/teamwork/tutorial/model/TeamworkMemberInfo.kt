package com.baijiahulian.live.ui.teamwork.tutorial.model

/**
 * 学员
 */
data class TeamworkMemberInfo (
        //个人获得能量 int
        val personalEnergyValue: Int,
        //头像url string
        val studentIconUrl: String,
        //是否是最佳 int
        val studentIsTheBest: Int,
        //学员姓名 string
        val studentName: String,
        //竞技称号 string
        val titleUrl: String,
        //用户ID string
        val userNumber: String
)

package com.baijiahulian.live.ui.teamwork.tutorial.model

/**
 * 最佳学员
 */
data class TeamworkBestStudentModel(
        //用户金币数 int
        val coinCount: Int,
        val userNumber: String)

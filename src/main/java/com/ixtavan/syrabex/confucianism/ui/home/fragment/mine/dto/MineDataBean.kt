package com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.dto

import com.google.gson.annotations.SerializedName

/**
 * @description 个人中心数据
 */
data class MineDataBean(
    // 拥有课程数
    @SerializedName("buyNum")
    val buyNum: Int = 0,
    // 学习天数
    @SerializedName("learnDays")
    val learnDays: Int = 0,
    // 入口数据
    @SerializedName("figureEntrance")
    val figureEntrance: FigureEntranceBean? = null,
)

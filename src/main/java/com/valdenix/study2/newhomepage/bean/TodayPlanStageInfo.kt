/*
 * Holds a stage index, two strings, a week list and a mutable selection flag, each with a default,
 * for Moshi to read and write.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The property weakInfoList is read from and written to the JSON key weekInfoList.
 */
@JsonClass(generateAdapter = true)
data class TodayPlanStageInfo(
        @Json(name = "stageIdx")
        val stageIdx: Int = 0,
        @Json(name = "stageIdxDesc")
        val stageIdxDesc: String = "",
        @Json(name = "stageTitle")
        val stageTitle: String = "",
        @Json(name = "weekInfoList")
        val weakInfoList: List<TodayPlanWeekInfo> = listOf(),
        var isSelected: Boolean = false // 控制选中效果
)

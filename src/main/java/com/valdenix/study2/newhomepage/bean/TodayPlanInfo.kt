/*
 * Data class bound to JSON by a generated Moshi adapter; absent stageInfoList, weekInfoList or
 * isShowStage keys fall back to empty lists or false.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayPlanInfo(
        @Json(name = "stageInfoList")
        var stageInfoList: List<TodayPlanStageInfo> = emptyList(),
        @Json(name = "weekInfoList")
        val weekInfoList: List<TodayPlanWeekInfo> = emptyList(),
        @Json(name = "isShowStage")
        val isShowStage: Boolean = false,
)

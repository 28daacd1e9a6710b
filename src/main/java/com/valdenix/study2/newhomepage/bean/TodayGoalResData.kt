/*
 * Payload of the today-goal module: the JSON key todayLearningList fills todayGoalList, and
 * missing rank or animation data falls back to default instances.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayGoalResData(
    @Json(name = "todayLearningList") val todayGoalList: List<TodayGoalCardModel> = emptyList(),
    @Json(name = "rankInfo") val rankInfo:TodayGoalRankInfo = TodayGoalRankInfo(),
    @Json(name = "animation") val animation:TodayGoalAnimation = TodayGoalAnimation()
)

/*
 * Holds the bottomTips string and the list of per-day entries; both default to empty when their
 * JSON keys are absent.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryLearningItemData(
    @Json(name = "bottomTips") val bottomTips: String = "",
    @Json(name = "learningDataDayList") val learningDataDayList: List<HistoryLearningItemDayData> = emptyList()
)

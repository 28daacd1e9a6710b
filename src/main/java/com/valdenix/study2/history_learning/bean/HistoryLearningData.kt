/*
 * Top-level history response model; every field has a default, so Moshi fills a missing JSON key
 * with an empty title, an empty list or an empty nested object.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryLearningData(
    @Json(name = "title") val title: String = "",
    @Json(name = "learningDataTotal") val learningDataTotalList: List<LearningDataTotalData> = emptyList(),
    @Json(name = "historyLearningData") val historyLearningData: HistoryLearningItemData = HistoryLearningItemData()
)

/*
 * Holds one learning detail entry. Moshi generates its adapter, and any key missing from the JSON
 * takes the empty or false default.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryLearningItemDayDetailData(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "content")
    val content: String = "",
    @Json(name = "finishStatus")
    val finishStatus: Boolean = false
)

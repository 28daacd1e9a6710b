/*
 * Describes the today's recommendation payload, parsed by Moshi. Each JSON key maps to the
 * property of the same name. A missing key falls back to its default: an empty string, false, or
 * an empty list. The boolean flags sit beside their own title and icon fields.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter builds instances through the primary constructor, so those defaults apply.
 */
@JsonClass(generateAdapter = true)
data class TodayRecommendData(
    @Json(name = "title") val title: String = "",
    @Json(name = "allFinished") val allFinished: Boolean = false,
    @Json(name = "hasTaskList") val hasTaskList: Boolean = false,
    @Json(name = "taskListEmptyTitle") val taskListEmptyTitle: String = "",
    @Json(name = "taskListEmptyIcon") val taskListEmptyIcon: String = "",
    @Json(name = "hasMore") val hasMore: Boolean = false,
    @Json(name = "hasMoreTitle") val hasMoreTitle: String = "",
    @Json(name = "taskList") val taskList:List<TodayRecommendItem> = listOf(),
    @Json(name = "hasTopTipsTitle") val hasTopTipsTitle:Boolean = false,
    @Json(name = "topTipsTitle") val topTipsTitle: String = "",
    @Json(name = "topTipsIcon") val topTipsIcon: String = "",
) {
    /**
     * Because it is declared outside the constructor, equals, hashCode, copy and toString ignore
     * it, and a copy starts as false.
     */
    var isFake = false
}

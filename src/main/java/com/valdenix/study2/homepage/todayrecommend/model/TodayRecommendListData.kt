/*
 * Holds one today-recommend list payload. Each property has a default, so a missing key becomes
 * empty text, false or an empty list, and the JSON key taskData fills moduleList.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayRecommendListData(

    @param:Json(name = "title")
    val title: String = "",

    @param:Json(name = "hasTaskData")
    val hasTaskData: Boolean = false,

    @param:Json(name = "taskDataEmptyTitle")
    val taskDataEmptyTitle: String = "",

    @param:Json(name = "taskDataEmptyIcon")
    val taskDataEmptyIcon: String = "",

    @param:Json(name = "bottomTitle")
    val bottomTitle: String = "",

    @param:Json(name = "taskData")
    val moduleList: List<TodayRecommendModuleData> = emptyList(),
)

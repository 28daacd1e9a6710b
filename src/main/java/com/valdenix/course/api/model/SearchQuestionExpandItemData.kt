/*
 * Holds the values read from one JSON object: four strings, two mutable flags and a child list,
 * each with a default used when its key is missing.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter ties this class to SearchQuestionExpandItemDataJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class SearchQuestionExpandItemData(
    @Json(name = "chapterModuleName")val chapterModuleName: String = "",
    @Json(name = "jumpButtonName")val jumpButtonName: String = "",
    @Json(name = "lastCategoryId")val lastCategoryId: String = "",
    @Json(name = "jumpUrl")val jumpUrl: String = "",
    @Json(name = "displayBottomLine")var displayBottomLine: Boolean = true,
    @Json(name = "isPagingView")var isPagingView: Boolean = false,
    @Json(name = "chapterList")val chapterList: List<SearchQuestionItemItemChildData> = listOf(),
)

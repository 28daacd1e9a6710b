/*
 * Carries a report target's title, URL and LearnData list as read from JSON, with empty strings
 * and an empty list when keys are absent.
 */
package com.callaria.superclass.coursesectionlist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyReportDetailData(
    @Json(name = "targetTitle")
    val targetTitle: String = "",
    @Json(name = "targetUrl")
    val targetUrl: String = "",
    @Json(name = "learnDataList")
    val learnDataList: List<LearnData> = emptyList(),
)

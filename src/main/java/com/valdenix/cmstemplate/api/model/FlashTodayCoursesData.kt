/*
 * Holds the lesson card and class detail lists, each defaulting to an empty list when absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashTodayCoursesData (
    @Json(name = "lessonCardList")
    val courseCardList: List<FlashLearnCourseCard> = listOf(),
    @Json(name = "clazzDetailList")
    val clazzDetailList: List<FlashClazzDetail> = listOf(),
)

/*
 * Holds one lesson's data as decoded by a Moshi-generated adapter; several properties read JSON
 * keys with other names, such as preClazzPreparation, extraHandbookInfo and floatingWindow.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing key leaves an empty string, an empty list, a new
 * nested object, or null for floatingData.
 */
@JsonClass(generateAdapter = true)
data class FlashLearnClazzLessonData(
    @Json(name = "clazzNumber")
    val clazzNumber: String = "",
    @Json(name = "courseNumber")
    val courseNumber: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "bgUrl")
    val bgUrl: String = "",
    @Json(name = "iconAnimUrl")
    val iconAnimUrl: String = "",
    @Json(name = "lectureTeacherDesc")
    val lectureTeacherDesc: String = "",
    @Json(name = "rewardStars")
    val rewardStars: RewardStarsX = RewardStarsX(),
    @Json(name = "preClazzPreparation")
    val preClassPreparation: List<PreClassPreparation> = listOf(),
    @Json(name = "extraHandbookInfo")
    val extraInfo: ExtraInfo = ExtraInfo(),
    @Json(name = "recommendClazz")
    val recommendClazz: RecommendClazz = RecommendClazz(),
    @Json(name = "floatingWindow")
    val floatingData: FloatingData?=null
)

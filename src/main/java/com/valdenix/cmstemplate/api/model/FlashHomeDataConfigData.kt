/*
 * Maps JSON text, image, button and flag settings onto a data class with Moshi-generated adapter
 * support.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default of an empty string, false or a fresh FlashTodayMoreBtnData. JSON
 * omitting a key therefore still produces an instance. JSON names match the property names,
 * including "hasMoreButton" for a nested object rather than a Boolean.
 */
@JsonClass(generateAdapter = true)
data class FlashHomeDataConfigData(
    @Json(name = "title") val title: String = "",
    @Json(name = "mainTitle") val mainTitle: String = "",
    @Json(name = "aiFlashImageUrl") val aiFlashImageUrl: String = "",
    @Json(name = "welcomeContent") val welcomeContent: String = "",
    @Json(name = "subTitle") val subTitle: String = "",
    @Json(name = "buttonText") val buttonText: String = "",
    @Json(name = "buttonSchema") val buttonSchema: String = "",
    @Json(name = "showHistoryCourse") val showHistoryCourse: Boolean = false,
    @Json(name = "historyCourseText") val historyCourseText: String = "",
    @Json(name = "defaultEmptyCoverUrl") val defaultEmptyCoverUrl: String = "",
    @Json(name = "requestIsLocalHost") val requestIsLocalHost: Boolean = false,
    @Json(name = "hasMore") val hasMore: Boolean = false,
    @Json(name = "hasMoreButton") val hasMoreButton: FlashTodayMoreBtnData = FlashTodayMoreBtnData()
)

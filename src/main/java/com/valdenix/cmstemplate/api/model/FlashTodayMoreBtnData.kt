/*
 * Button data with a title and jump URL, both defaulting to empty strings.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashTodayMoreBtnData (
    @Json(name = "title")
    val title: String = "",
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
)

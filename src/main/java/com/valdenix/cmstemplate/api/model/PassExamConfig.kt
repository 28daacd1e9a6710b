/*
 * Holds a pass-exam card's link, title, icon and subject image; each JSON key that is missing
 * leaves its empty default.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassExamConfig(
    @Json(name = "jumpUrl")      val jumpUrl: String = "",
    @Json(name = "title")        val title: String = "",
    @Json(name = "icon")         val icon: String = "",
    @Json(name = "subjectImage") val subjectImage: String = "",
)

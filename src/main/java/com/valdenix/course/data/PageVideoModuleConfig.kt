/*
 * Video module config that holds one title, empty by default.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageVideoModuleConfig(
    @Json(name = "title") val title: String = "",
)

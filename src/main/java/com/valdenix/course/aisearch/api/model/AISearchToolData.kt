/*
 * Holds one tool entry parsed from JSON; selected is @Transient, so it stays out of serialization
 * and starts false.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISearchToolData(
    @Json(name = "type")
    val type: Int = -1,
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "text")
    val text: String = "",
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @Transient var selected: Boolean = false,
)

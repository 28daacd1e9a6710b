/*
 * Response wrapper holding a numeric code, an optional AISearchModuleInfo payload and a message,
 * each with a default.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISearchResultModel(
    val code: Int = 0,
    val data: AISearchModuleInfo? = null,
    val msg: String = ""
)

/*
 * Holds a tip text and a request id, both defaulted, so either may be absent from JSON.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeDataExt(
    @Json(name = "bottomTips")
    val bottomTips: String = "- 学无止境 · 思也无涯 -",
    @Json(name = "requestId")
    val requestId: String = ""
)

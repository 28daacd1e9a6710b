/*
 * Holds a tip's title and content from JSON; a missing key defaults to an empty string.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TipDetail(
    @Json(name = "tipTitle")
    val tipTitle: String = "",
    @Json(name = "tipContent")
    val tipContent: String = "",
)

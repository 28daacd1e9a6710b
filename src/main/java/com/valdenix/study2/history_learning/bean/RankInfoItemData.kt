/*
 * Holds one JSON entry with text, color and isBold, which default to empty strings and false when
 * their keys are absent.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankInfoItemData(
    @Json(name = "text") val text: String = "",
    @Json(name = "color") val color: String = "",
    @Json(name = "isBold") val isBold: Boolean = false
)

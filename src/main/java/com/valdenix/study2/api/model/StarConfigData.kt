/*
 * Pairs a star count with its text, each with a default value.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StarConfigData(
    @Json(name = "starNum") val starNum: Int = 0,
    @Json(name = "text") val text: String = ""
) {
}

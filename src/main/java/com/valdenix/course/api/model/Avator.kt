/*
 * Holds a type, which defaults to Big, and an icon string, which defaults to empty, for Moshi to
 * decode.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Avator (@Json(name = "type") val type: AvatorType = AvatorType.Big,
                   @Json(name = "icon") val icon: String = ""
)

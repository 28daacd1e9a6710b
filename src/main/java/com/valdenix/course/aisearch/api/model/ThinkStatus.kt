/*
 * Moshi-serialized status pair whose mutable code defaults to -1000 and name to an empty string
 * when absent from the JSON.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThinkStatus(
    @Json(name = "code")
    var code: Int = -1000,
    @Json(name = "name")
    var name: String = ""
)

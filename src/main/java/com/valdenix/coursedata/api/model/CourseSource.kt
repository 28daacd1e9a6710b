/*
 * Holds the detail and signup strings read from JSON, each defaulting to empty when absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseSource(
    @Json(name = "detail")
    val detail: String = "",
    @Json(name = "signup")
    val signup: String = ""
)

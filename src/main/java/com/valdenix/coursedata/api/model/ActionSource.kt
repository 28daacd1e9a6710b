/*
 * Moshi model with two strings, detail and signup, each defaulting to empty when the JSON omits
 * it.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionSource(
        @Json(name = "detail")
        val detail: String = "",
        @Json(name = "signup")
        val signup: String = ""
)

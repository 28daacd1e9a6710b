/*
 * Carries month, day and week as strings, each defaulting to empty when its JSON key is absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Date(
        @Json(name = "month")
        val  month : String = "",

        @Json(name = "day")
        val  day : String = "",

        @Json(name = "week")
        val  week : String = "")

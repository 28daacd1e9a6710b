/*
 * Holds one district's id, name and first letter; each field falls back to an empty string when
 * its JSON key is absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class District(
    @Json(name = "districtId") val districtId: String = "",
    @Json(name = "districtName") val districtName: String = "",
    @Json(name = "firstLetter") val firstLetter: String = ""
)

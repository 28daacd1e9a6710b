/*
 * One search entry of two integers and a text; any key missing from the JSON falls back to zero or
 * an empty string.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzListSearchItem(
        @Json(name = "searchType") val searchType: Int = 0,
        @Json(name = "searchCode") val searchCode: Int = 0,
        @Json(name = "searchDesc") val searchDesc: String = ""
)

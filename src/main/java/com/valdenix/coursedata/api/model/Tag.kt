/*
 * Holds one tag record for JSON, each property mapped to a same-named key and defaulting to empty
 * or zero when absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    @Json(name = "description")
    val description: String = "",
    @Json(name = "pictureUrl")
    val pictureUrl: String = "",
    @Json(name = "platformType")
    val platformType: Int = 0,
    @Json(name = "punchCardId")
    val punchCardId: Int = 0,
    @Json(name = "tagName")
    val tagName: String = "",
    @Json(name = "tagNumber")
    val tagNumber: String = ""
)

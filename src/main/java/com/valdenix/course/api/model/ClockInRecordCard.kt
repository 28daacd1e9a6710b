/*
 * Holds a clock-in record card's six values, read from or written to JSON under identical key
 * names. Each value defaults to an empty string or zero.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockInRecordCard(
    @Json(name = "avatarUrl")
    val avatarUrl: String = "",
    @Json(name = "momentNumber")
    val momentNumber: String = "",
    @Json(name = "punchTimes")
    val punchTimes: Int = 0,
    @Json(name = "punchJumpUrl")
    val punchJumpUrl: String = "",
    @Json(name = "tagName")
    val tagName: String = "",
    @Json(name = "tagNumber")
    val tagNumber: String = ""
)

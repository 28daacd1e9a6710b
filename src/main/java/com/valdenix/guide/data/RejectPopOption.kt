/*
 * One reject pop-up option, parsed by a Moshi generated adapter; missing fields default to zero or
 * empty.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RejectPopOption(
    @Json(name = "optionId") val optionId: Int = 0,
    @Json(name = "optionValue") val optionValue: String = "",
    @Json(name = "optionType") val optionType : Int = 0,
    @Json(name = "idx") val idx: Int = 0
)

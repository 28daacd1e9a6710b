/*
 * Moshi-parsed record of a request time and a request count, both zero when absent.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LearnGuideWarmReqInfo(
    @Json(name = "req_time")
    val req_time: Long = 0,
    @Json(name = "req_count")
    val req_count: Int = 0
)

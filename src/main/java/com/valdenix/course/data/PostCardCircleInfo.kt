/*
 * Holds four string details of a post card's circle under same-named JSON keys; any key missing
 * from input leaves that field an empty string.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostCardCircleInfo(
    @Json(name = "circleName") val circleName: String = "",
    @Json(name = "circleNumber") val circleNumber: String = "",
    @Json(name = "circleIcon") val circleIcon: String = "",
    @Json(name = "circleJumpUrl") val circleJumpUrl: String = "",
)

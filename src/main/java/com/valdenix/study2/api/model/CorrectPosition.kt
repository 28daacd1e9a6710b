/*
 * Holds an x and y location as floats under the JSON keys locationX and locationY, each defaulting
 * to zero.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectPosition(
    /** x 的值 */
    @Json(name = "locationX") val locationX: Float = 0f,
    /** y 的值 */
    @Json(name = "locationY") val locationY: Float = 0f
)

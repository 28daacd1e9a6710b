/*
 * Holds a gradient's start and end colors and an image URL; each field defaults to an empty string
 * when absent.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearningDataTotalBgData(
    @Json(name = "gradientColorStart") val gradientColorStart:String = "",
    @Json(name = "gradientColorEnd") val gradientColorEnd:String = "",
    @Json(name = "imgUrl") val imgUrl:String = "",
)

/*
 * Carries initial and maximum counts from JSON keys initNum and maxNum, each defaulting to 0.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseCountConfig(
    @Json(name = "initNum")
    val initNum: Int = 0,
    @Json(name = "maxNum")
    val maxNum: Int = 0
)

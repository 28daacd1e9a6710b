/*
 * Maps the JSON key result onto success, which defaults to false.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveExerciseTopicsData(
    @Json(name = "result")
    val success: Boolean = false,
)

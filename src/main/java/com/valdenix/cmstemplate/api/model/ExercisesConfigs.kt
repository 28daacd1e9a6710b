/*
 * Wraps the list of exercise config entries read from the exercisesConfigs key.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExercisesConfigs(
    @Json(name = "exercisesConfigs") val exercisesConfigs: List<ExerciseConfigData> = emptyList()
)

/*
 * Holds two ints and a list of strings read from JSON keys of the same names; a missing key leaves
 * 0 or an empty list.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetentionSurveyProgress(
    @Json(name = "progressStart") val progressStart: Int = 0,
    @Json(name = "progressEnd") val progressEnd: Int = 0,
    @Json(name = "surveyOptionList") val surveyOptionList: List<String> = emptyList(),
)

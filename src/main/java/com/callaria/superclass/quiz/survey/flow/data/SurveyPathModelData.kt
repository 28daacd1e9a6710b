package com.callaria.superclass.quiz.survey.flow.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing paths key gives an empty list. A JSON null for it fails parsing.
 */
@JsonClass(generateAdapter = true)
public data class SurveyPathModelData(
  @Json(name = "paths") public val paths: List<SurveyPathData> = emptyList(),
)

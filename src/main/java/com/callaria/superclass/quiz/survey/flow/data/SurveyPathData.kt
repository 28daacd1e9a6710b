/*
 * Models one entry with role, name and path strings, each empty when the JSON omits it, and its
 * companion holds three fixed string constants.
 */
package com.callaria.superclass.quiz.survey.flow.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SurveyPathData(
  @Json(name = "role") public val role: String = "",
  @Json(name = "name") public val name: String = "",
  @Json(name = "path") public val path: String = "",
) {
  public companion object {
    public const val studentRole: String = "STUDENT"

    public const val preClazzQuizName: String = "student-paper"

    public const val surveyName: String = "student-quiz"
  }
}

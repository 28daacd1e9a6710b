/*
 * Holds one subject's id, name and list of exercise topics, read from the JSON keys categoryId,
 * categoryName and tikuCategoryInfoList, with a default for each.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectToExerciseTopicData(
  @Json(name = "categoryId") val subjectId: String = "-1",
  @Json(name = "categoryName") val subjectName: String = "",
  @Json(name = "tikuCategoryInfoList") val exerciseTopics: List<ExerciseTopicItemData> = listOf(),
)

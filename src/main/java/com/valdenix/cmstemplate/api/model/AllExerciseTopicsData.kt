/*
 * Holds the entries read from the JSON key tikuCategoryConfigList, or an empty list when that key
 * is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllExerciseTopicsData(
    @Json(name = "tikuCategoryConfigList")
    val subjectToExerciseTopics: List<SubjectToExerciseTopicData> = listOf()
)

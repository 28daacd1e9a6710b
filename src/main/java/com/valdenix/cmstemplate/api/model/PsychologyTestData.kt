/*
 * Kotlin data model holding two lists, each empty when its JSON key is absent, decoded through a
 * generated Moshi adapter.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PsychologyTestData(@Json(name = "evaluationList") val evaluationList: List<EvaluationData> = listOf(),
                              @Json(name = "classifiedPageList") val classifiedPageList: List<ClassifiedPageData> = listOf())

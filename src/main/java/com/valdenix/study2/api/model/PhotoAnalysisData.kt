/*
 * Holds the result of a photo analysis decoded from JSON; every property has a default, so a key
 * missing from the response gives an empty list, an empty string or zero.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotoAnalysisData(
    @Json(name = "rotate")
    val rotate: Int = 0,
    @Json(name = "searchCorrectList")
    val subjectAnalysisList: List<SubjectAnalysisData> = emptyList(),
    @Json(name = "resultItemList")
    val calculateList: List<CalculateAnalysisData> = emptyList(),
    @Json(name = "labelList")
    val labelList: List<CorrectLabel> = emptyList(),
    @Json(name = "correctionNumber")
    val correctionNumber: String = "",
    @Json(name = "correctionExampleUrl")
    val correctionExampleUrl: String = "",
    @Json(name = "failCheckExampleUrl")
    val failCheckExampleUrl: String = "",
)

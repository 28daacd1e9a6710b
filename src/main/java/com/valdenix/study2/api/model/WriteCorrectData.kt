/*
 * Holds a writing-correction result for Moshi, whose generated adapter maps each JSON key to a
 * property; every property has a default, so keys absent from the JSON fall back to these values.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key sentenceReviewList is read into the property named sentenceReviewPageList.
 */
@JsonClass(generateAdapter = true)
data class WriteCorrectData (
    @Json(name = "bookIdList")
    val bookIdList: List<String> = emptyList(),
    @Json(name = "searchId")
    val searchId: String = "",
    @Json(name = "gradeIdList")
    val gradeIdList: List<String> = emptyList(),
    @Json(name = "questionDetailJumpUrl")
    val questionDetailJumpUrl: String = "",
    @Json(name = "questionId")
    val questionId: String = "",
    @Json(name = "rotateAngle")
    val rotateAngle: List<Int> = listOf(),
    @Json(name = "sentenceReviewList")
    val sentenceReviewPageList: List<SentenceReviewPage> = emptyList(),
    @Json(name = "subjectId")
    val subjectId: Int = 0,
    @Json(name = "writingCorrectionTimesInfo")
    val writingCorrectionTimesInfo: WritingCorrectionTimesInfo = WritingCorrectionTimesInfo(),
)

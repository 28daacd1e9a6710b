package com.valdenix.study2.api.param

import com.ixtavan.lib.speech.response.EvaluatorResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 答题评分保存
 * @param chapterId 目录id
 */
@JsonClass(generateAdapter = true)
data class SpeechEvalSaveParam(
    @Json(name = "bookId") val bookId: String,
    @Json(name = "chapterId") val chapterId: String,
    @Json(name = "qrcodeId") val qrcodeId: String,
    @Json(name = "questionId") val questionId: String,
    @Json(name = "speechEvaluationResult") val speechEvaluationResult: EvaluatorResult,
)

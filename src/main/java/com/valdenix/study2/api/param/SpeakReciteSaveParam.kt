/*
 * Holds the fields Moshi writes for saving a recitation result: ids, chosen paragraph indexes, the
 * speech evaluation result and hint word positions, under the keys given in @Json.
 */
package com.valdenix.study2.api.param

import com.ixtavan.lib.speech.response.EvaluatorResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakReciteSaveParam(
    @Json(name = "bookId")
    val bookId: String,
    @Json(name = "qrcodeId")
    val qrcodeId: String,
    @Json(name = "questionId")
    val questionId: String = "",
    @Json(name = "paragraphIndexList")
    val paragraphIndexList: List<Int>,
    @Json(name = "speechEvaluationResult")
    val speechEvaluationResult: EvaluatorResult,
    @Json(name = "hintWordPosition")
    val hintWordPosition: List<List<Int>>,
    @Json(name = "evaluationType")
    val evaluationType: Int,
    @Json(name = "reciteType")
    val reciteType: Int
)

/*
 * Holds one graded answer as parsed from JSON: the link to its analysis, the grading id, the
 * positions, the answer result, and the subject, grade and book ids.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so the generated adapter can still build an instance when keys are
 * missing.
 */
@JsonClass(generateAdapter = true)
data class CalculateAnalysisData constructor(
    @Json(name = "questionDetailJumpUrl") val analysisUrl: String = "",   // 答案解析跳转链接
    @Json(name = "correctionId") val correctionId: String = "",           // 批改Id
    @Json(name = "location") val positionList: List<CorrectPosition> = emptyList(), // 坐标信息
    @Json(name = "answer") val answer: AnswerResultType = AnswerResultType.UNKNOWN, // 作答结果
    @Json(name = "subjectId") val subjectId: Long = 0L,                   //科目ID
    @Json(name = "gradeIdList") val gradeIdList: List<String> = emptyList(),  //年级
    @Json(name = "bookIdList") val bookIdList: List<String> = emptyList())  //教材

{

}

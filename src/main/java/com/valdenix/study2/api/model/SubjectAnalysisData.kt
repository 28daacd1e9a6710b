package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**学科分析Data
 * @param analysisUrl 题详情页跳转URL
 * @param correctionId 批改记录ID
 * @param questionId 题目ID
 * @param subjectId 学科ID
 * @param gradeIdList 年级ID列表
 * @param bookIdList 课本ID列表
 * */
@JsonClass(generateAdapter = true)
data class SubjectAnalysisData(
    @Json(name = "questionDetailJumpUrl") val analysisUrl :String  = "",
    @Json(name = "correctionId") val correctionId :String  = "",
    @Json(name = "questionId") val questionId :String  = "",
    @Json(name = "subjectId") val subjectId :Long  = 0L,
    @Json(name = "gradeIdList") val gradeIdList :List<String>  = emptyList(),
    @Json(name = "bookIdList") val bookIdList :List<String>  = emptyList(),
    @Json(name = "questionLocation") val positionList :List<CorrectPosition>  = emptyList(),
    @Json(name = "correctResultList") val answerList :List<SubjectAnswerData>  = emptyList(),
)

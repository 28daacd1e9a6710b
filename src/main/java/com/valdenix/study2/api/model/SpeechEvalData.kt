/*
 * Describes one speech evaluation for a book chapter: ids, chapter name, grades, subject, question
 * list and scoring config. Every property has a default, so keys absent from JSON fall back, and
 * two properties read JSON keys whose names differ from the property names.
 */
package com.valdenix.study2.api.model

import com.valdenix.cmstemplate.api.model.Grade
import com.valdenix.cmstemplate.api.model.SubjectInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeechEvalData(
    @Json(name = "bookId")
    val bookId: String = "",
    @Json(name = "chapterId")
    val chapterId: String = "",
    @Json(name = "chapterName")
    val chapterName: String = "",
    @Json(name = "gradeList")
    val gradeList: List<Grade> = emptyList(),
    @Json(name = "subjectInfo")
    val subjectInfo: SubjectInfo = SubjectInfo(),
    @Json(name = "speechQuestionInfoList")
    val questionInfoList: List<SpeechQuestionInfoData> = emptyList(),
    @Json(name = "bookSpeechEvaluationScoreConfig")
    val scoreConfig: ScoreConfigData = ScoreConfigData(),
)

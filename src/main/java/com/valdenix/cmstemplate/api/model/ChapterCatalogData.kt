/*
 * Holds one chapter node of a catalog tree decoded from JSON by Moshi, with each node carrying its
 * sub-chapters in childChapterCatalogList. Every property has a default, so a missing key yields
 * 0, an empty string, false or an empty list.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter maps JSON "level" to currentExerciseLevel and "finishedMark" to
 * isFinished, so the Kotlin names can change without changing the JSON keys.
 */
@JsonClass(generateAdapter = true)
data class ChapterCatalogData(
    //父章节ID
    @Json(name = "parentChapterId") val parentChapterId: Long = 0,
    @Json(name = "answerCount") val answerCount: Int = 0,
    @Json(name = "questionCount") val questionCount: Int = 0,
    @Json(name = "chapterId") val chapterId: Long = 0,
    @Json(name = "chapterName") val chapterName: String = "",
    @Json(name = "childChapterCatalogList") val childChapterCatalogList: List<ChapterCatalogData> = emptyList(),
    //章节等级
    @Json(name = "level") val currentExerciseLevel: Int = 0,
    //已经答对题数
    @Json(name = "correctQuestionCount") val correctQuestionCount: Int = 0,
    //巩固提升做题数量
    @Json(name = "promotionQuestionCount") val promotionQuestionCount: Int = 0,
    //巩固提升提示信息
    @Json(name = "promotionTips") val promotionTips: String = "",
    //巩固进度描述
    @Json(name = "proceedMarkDesc") val proceedMarkDesc: String = "",
    @Json(name = "subjectId") val subjectId: Int = 0,
    @Json(name = "url") val url: String = "",
    @Json(name = "finishedMark") val isFinished: Boolean = false,
    @Json(name = "finishedMarkDesc") val finishedMarkDesc: String = "",
)

package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 习题章节目录数据类
 */
@JsonClass(generateAdapter = true)
data class ExerciseCatalogData(
    @Json(name = "chapterId") val chapterId: String = "",
    @Json(name = "chapterName") val chapterName: String = "",
    @Json(name = "subjectId") val subjectId: Int = 0,
    @Json(name = "synteachMaterialId") val synteachMaterialId: String = "",
    @Json(name = "parentId") val parentId: String = "",
    @Json(name = "sort") val sort: Int = 0,
    @Json(name = "proceedMark") val proceedMark: Boolean = false, // 是否推进标识
    @Json(name = "actualAnswerRightRate") val actualAnswerRightRate: Int = 0,
    @Json(name = "targetQuestionCount") val targetQuestionCount: String = "", // 完成目标
    @Json(name = "actualAnswerCount") val actualAnswerCount: String = "", // 作答数量
    @Json(name = "knowledgePointsCount") val knowledgePointsCount: Int = 0,
    @Json(name = "chapterDesc") val chapterDesc: String? = null,
    @Json(name = "isDiffChapter") val isDiffChapter: Boolean? = null,
    @Json(name = "answerQuestionRightCount") val answerQuestionRightCount: String? = null, // 正确数量
    @Json(name = "userScore") val userScore: Float? = null,
    @Json(name = "ashoreStudentScore") val ashoreStudentScore: Float? = null,
    @Json(name = "maxScore") val maxScore: Float? = null,
    @Json(name = "showType") val showType: Int? = null,
    @Json(name = "completeRate") val completeRate: Int? = null, //百分比
    @Json(name = "targetRightRate") val targetRightRate: Int? = null, //达标率
    @Json(name = "jumpUrl") val jumpUrl: String? = null, //页面url
    @Json(name = "childChapterList") val childChapterList: List<ExerciseCatalogData> = emptyList()
)

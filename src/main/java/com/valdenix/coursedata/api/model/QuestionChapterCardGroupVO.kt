package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description 习题讲解模块
 */
@JsonClass(generateAdapter = true)
data class QuestionChapterCardGroupVO constructor(
    // 卡片名称：eg：习题讲解
    @Json(name = "questionChapterCardGroupTitle") val questionChapterCardGroupTitle: String = "",
    // 习题讲解章节列表
    @Json(name = "questionChapterCardVOList") val questionChapterCardVOList : List<QuestionChapter> = emptyList(),
)

package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @Description 习题讲解章节 item
 */
@JsonClass(generateAdapter = true)
data class QuestionChapter constructor(
    // 年级单元标签id
    @Json(name = "cardTag") val cardTag : String = "",
    // 年级单元标签 eg： 同步讲解
    @Json(name = "title") val title : String = "",
    // 章节名
    @Json(name = "chapterNameList") val chapterNameList : List<String> = emptyList(),
    // 按钮描述 eg：去学习
    @Json(name = "buttonDesc") val buttonDesc : String ="",
    // 页面跳转Url 针对特定页面跳转
    @Json(name = "jumpUrl") val jumpUrl : String = "",
    // 卡片id
    @Json(name = "cardId") val cardId : String ="",
)

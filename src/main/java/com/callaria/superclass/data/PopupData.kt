package com.callaria.superclass.data

import com.valdenix.subject.bean.Subject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 通用弹窗的数据类型。has Subject
 */

@JsonClass(generateAdapter = true)
data class PopupData(
    @Json(name = "titleImgUrl")
    val titleImgUrl: String = "",
    @Json(name = "content")
    val content: String = "",
    @Json(name = "buttonDescLeft")
    val buttonDescLeft: String = "",
    @Json(name = "buttonDescRight")
    val buttonDescRight: String = "",
    @Json(name = "gradeUpTarget")
    val gradeUpTarget: Int = 13,
    @Json(name = "sectionIdTarget")
    val sectionUpTarget: Int = 0,
    @Json(name = "currentYear")
    val thisYear: Int = 0,
    @Json(name = "identityId")
    val identityId: String = "",
    @Json(name = "gradeId")
    val gradeId: String = "",
    @Json(name = "subjects")
    val subjects: List<Subject> = emptyList()
)

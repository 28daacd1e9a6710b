package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 科目前端传输对象
 */
@JsonClass(generateAdapter = true)
data class SubjectVO(
    /**
     * 科目ID
     */
    @Json(name = "subjectId")
    val subjectId: String = "",
    /**
     * 科目名称
     */
    @Json(name = "subjectName")
    val subjectName: String = ""
)

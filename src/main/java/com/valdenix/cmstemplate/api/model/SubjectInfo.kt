package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 科目信息
 */
@JsonClass(generateAdapter = true)
data class SubjectInfo(
    @Json(name = "subjectId") val subjectId: String = "",
    @Json(name = "subjectName") val subjectName: String = "",
)

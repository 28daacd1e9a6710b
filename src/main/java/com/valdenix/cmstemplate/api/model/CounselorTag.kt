package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务老师-老师标签
 */
@JsonClass(generateAdapter = true)
data class CounselorTag(
    /**
     * 标签ID
     */
    @Json(name = "tagId") val tagId: Int = 0,
    /**
     * 标签文字
     */
    @Json(name = "tagName") val tagName: String = ""
)

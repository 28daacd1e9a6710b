package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 学习资料标签
 */
@JsonClass(generateAdapter = true)
data class LearnMaterialTag(
    @Json(name = "id") val tagId: Int = 0,
    @Json(name = "name") val tagName: String = "",
)

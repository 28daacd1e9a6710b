package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 模块配置
 */
@JsonClass(generateAdapter = true)
data class ModuleConfig(
    @Json(name = "title") val title: String = "",
    @Json(name = "type") var type: String = "",
    @Json(name = "bottomTip") var bottomTip: String = ""
)

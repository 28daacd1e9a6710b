package com.valdenix.skin.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 灰色皮肤配置
 */
@JsonClass(generateAdapter = true)
data class GraySkinConfig(
    @Json(name = "applyAllGraySkin") val applyAllGraySkin: Boolean = false,
    @Json(name = "graySkinPathList") val graySkinPathList: List<String> = emptyList(),
)

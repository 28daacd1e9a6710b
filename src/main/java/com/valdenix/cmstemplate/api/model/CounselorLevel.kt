package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务老师-老师等级
 */
@JsonClass(generateAdapter = true)
data class CounselorLevel(
    @Json(name = "levelId") val levelId: Int = 0,
    @Json(name = "levelName") val levelName: String = "",
    @Json(name = "levelIcon") val levelIcon: String = ""
)

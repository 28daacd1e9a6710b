package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 科目三级层级信息
 */
@JsonClass(generateAdapter = true)
data class SubjectLevelInfo(
    @Json(name = "levelOneId") val levelOneId: String = "",
    @Json(name = "levelOneName") val levelOneName: String = "",
    @Json(name = "levelTwoId") val levelTwoId: String = "",
    @Json(name = "levelTwoName") val levelTwoName: String = "",
    @Json(name = "levelThreeId") val levelThreeId: String = "",
    @Json(name = "levelThreeName") val levelThreeName: String = "",
)

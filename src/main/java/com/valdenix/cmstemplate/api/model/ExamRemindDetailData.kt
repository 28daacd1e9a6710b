/*
 * Holds one timed entry of an exam reminder, read from JSON keys that match its property names;
 * every property has a default, so absent keys still produce an instance.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamRemindDetailData(
    // 考试计划开始时间
    @Json(name = "startTime") val startTime: Long = 0,
    // 考试计划结束时间
    @Json(name = "endTime") val endTime: Long = 0,
    // 时间描述
    @Json(name = "timeDesc") val timeDesc: String = "",
    // 是否展示
    @Json(name = "hasShow") val hasShow: Boolean = false,
    // 权重值
    @Json(name = "weightValue") val weightValue: Int = 0,
    @Json(name = "partList") val partList: List<ExamRemindDetailPartData> = emptyList()
)

package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 学校（School）
@JsonClass(generateAdapter = true)
data class School(
    @Json(name = "schoolId") val schoolId: String = "",
    @Json(name = "schoolName") val schoolName: String = "",
    @Json(name = "gradeIdList") val gradeIdList: List<Int> = emptyList(),
    @Json(name = "province") val province: String = "",
    @Json(name = "city") val city: String = "",
    @Json(name = "district") val district: String = "",
    @Json(name = "firstLetter") val firstLetter: String = ""
)

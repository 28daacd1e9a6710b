package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//大学、研究生专业相关数据请求结果 数据结构类，Json解析后生成
@JsonClass(generateAdapter = true)
data class LearnGuideOuterQuestionData(
    @Json(name = "majors")
    val majors: List<LearnGuideMajor> = listOf(),
    @Json(name = "allRecruitDegrees")
    val allRecruitDegrees: List<String> = listOf(), //招生类型（专科本科等）
    @Json(name = "allMajorCategory")
    val allMajorCategory: List<String> = listOf(), //专业类
    @Json(name = "areas")
    val areas: List<LearnGuideGraduateArea> = listOf(),
)

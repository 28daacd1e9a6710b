package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//数据结构类，Json解析后生成
@JsonClass(generateAdapter = true)
data class LearnGuideMajor(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "majorName")
    val majorName: String = "",
    @Json(name = "majorCode")
    val majorCode: String = "",
    @Json(name = "children")
    val children: List<LearnGuideMajor> = listOf(),
    @Json(name = "recruitDegree")
    val recruitDegree: List<String> = listOf(),
    @Json(name = "majorCategory")
    val majorCategory: List<String> = listOf(),
    @Json(name = "fullPathNames")
    val fullPathNames: List<String> = listOf(),

    //以下属性是页面状态，标记为@Transient
    @Transient
    var selected: Boolean = false
)

/*
 * Describes one area read from JSON, with selected and pinyin kept as local-only state.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter; Transient properties are skipped, so they need the defaults given.
 */
@JsonClass(generateAdapter = true)
class LearnGuideGraduateArea(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "areaCode")
    val areaCode: String = "",//41",
    @Json(name = "areaValue")
    val areaValue: String = "",//"河南省",
    @Json(name = "areaFirstChar")
    val areaFirstChar: String = "",//"河",
    @Json(name = "areaPinyin")
    val areaPinyin: String = "",//"he nan sheng"
    @Transient
    var selected: Boolean = false,
    @Transient
    var pinyin: String = ""
)

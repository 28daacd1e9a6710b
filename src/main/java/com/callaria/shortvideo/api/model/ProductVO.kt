/*
 * Holds one product card's display, course and ad fields as a Moshi-serialisable data class; every
 * property has a default, so JSON with missing keys still yields an instance.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Numeric fields default to -1, strings to empty text, and the flag to false.
 */
@JsonClass(generateAdapter = true)
data class ProductVO(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "description")
    val description: String = "",
    @Json(name = "coverUrl")
    val coverUrl: String = "",
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @Json(name = "courseFrom")
    val courseFrom: Int = -1,
    @Json(name = "courseType")
    val courseType: Int = -1,
    @Json(name = "clazzId")
    val clazzId: String = "",
    @Json(name = "source")
    val source: String = "",
    @Json(name = "showSource")
    val showSource: Boolean = false,
    @Json(name = "adData")
    val adData: AdData = AdData()
)

/*
 * Immutable value of seven JSON fields where every property has a default, which
 * LearnDataJsonAdapter applies when a key is missing; an explicit null for a key makes that
 * adapter throw instead.
 */
package com.callaria.superclass.coursesectionlist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearnData(
    @Json(name = "dataStyle")
    val dataStyle: ReportItemStyle = ReportItemStyle.UnKnown,
    @Json(name = "floatRate")
    val floatRate: String = "",
    @Json(name = "floatType")
    val floatType: FloatType = FloatType.UnChanged,
    @Json(name = "majorData")
    val majorData: String = "",
    @Json(name = "minorData")
    val minorData: String = "",
    @Json(name = "separator")
    val separator: String = "",
    @Json(name = "title")
    val title: String = "",
)

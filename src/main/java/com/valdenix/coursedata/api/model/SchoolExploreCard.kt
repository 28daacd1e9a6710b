/*
 * Holds one explore card's data; every property has a default, which the generated adapter uses
 * for any key missing from the JSON.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchoolExploreCard(
@Json(name = "isFirst") val isFirst:Boolean=false,
@Json(name = "weather") val weather:String="",
@Json(name = "jumpUrl") val jumpUrl:String="",
@Json(name = "jumpDesc") val jumpDesc:String="",
@Json(name = "date") val date: Date= Date(),
@Json(name = "contentList") val contentList:List<SchoolExploreItemInfo> = emptyList()
)

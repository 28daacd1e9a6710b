/*
 * Carries one command entry mapped to JSON keys. generateAdapter pairs it with
 * CommandDataJsonAdapter, which relies on these defaults when keys are missing. Only value can be
 * reassigned after construction.
 */
package com.valdenix.course.aisearch.api.model

import com.callaria.superclass.courser.common.network.bean.HotWordDatas
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandData  constructor(
        @Json(name = "model") val model: String = "",
        @Json(name = "value") var value: String = "",
        @Json(name = "jumpType") val jumpType: Int = 4,
        @Json(name = "sort") val sort: Int = 0,
        @Json(name = "eventId") val eventId: String = "",
        @Json(name = "type") val type: Int = 0,
        @Json(name = "keywordAdVO") val keywordAdVO: HotWordDatas.KeywordAdVO = HotWordDatas.KeywordAdVO()
)

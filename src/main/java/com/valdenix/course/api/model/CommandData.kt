/*
 * Carries one command's model, value, jump type, sort order, event id, type and keyword ad entry
 * as decoded from JSON.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.courser.common.network.bean.HotWordDatas
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so JSON lacking a key still decodes. value is the only var, so it can
 * be changed after decoding.
 */
@JsonClass(generateAdapter = true)
data class CommandData(
    @Json(name = "model")
    val model: String = "",

    @Json(name = "value")
    var value: String = "",

    @Json(name = "jumpType")
    val jumpType: Int = 0x4, //4

    @Json(name = "sort")
    val sort: Int = 0, //0

    @Json(name = "eventId")
    val eventId: String = "",

    @Json(name = "type")
    val type: Int = 0,

    @Json(name = "keywordAdVO")
    val keywordAdVO: HotWordDatas.KeywordAdVO = HotWordDatas.KeywordAdVO()
)

/*
 * Moshi-serializable set of user ids, a coin type and five string identifiers; each property has a
 * default, so keys missing from JSON become an empty list, -1 or an empty string.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCoinParam(
    @Json(name = "userIds") var userIds: List<String> = emptyList(),
    @Json(name = "coinType") var coinType: Int = -1,
    @Json(name = "clazzLessonNumber") var clazzLessonNumber: String = "",
    @Json(name = "clazzNumber") var clazzNumber: String = "",
    @Json(name = "roomNumber") var roomNumber: String = "",
    @Json(name = "uniqueNumber") var uniqueNumber: String = "",
    @Json(name = "curClassType") var curClassType: String = ""
)

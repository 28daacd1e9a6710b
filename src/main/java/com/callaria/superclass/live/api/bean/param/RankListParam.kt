/*
 * Holds four string values that Moshi maps to the listed JSON names. Any key absent when reading
 * defaults to an empty string.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankListParam(
    @Json(name = "roomNumber") val roomNumber: String = "",
    @Json(name = "subRoomNumber") val subRoomNumber: String = "",
    @Json(name = "userNumber") val userNumber: String = "",
    @Json(name = "liveId") val liveId: String = ""
)

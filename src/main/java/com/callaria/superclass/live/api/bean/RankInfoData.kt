/*
 * Holds one ranking entry: idx, student name, user number, avatar URL and coin count. Every
 * property has a default, so any JSON key may be omitted.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankInfoData(
    @Json(name = "idx")
    val idx: Long = -1,
    @Json(name = "studentName")
    val studentName: String = "",
    @Json(name = "userNumber")
    val userNumber: String = "",
    @Json(name = "avatarUrl")
    val avatarUrl: String = "",
    @Json(name = "coin")
    val coin: Long = 0L,
)

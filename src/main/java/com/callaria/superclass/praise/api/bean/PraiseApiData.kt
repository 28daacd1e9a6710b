/*
 * Moshi-mapped praise result. Any key missing from the JSON takes the default shown: 0 or empty
 * for coin and the strings, and -1 for energyValue, totalEnergy and totalCoin.
 */
package com.callaria.superclass.praise.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PraiseApiData(
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "showTitle") val showTitle: String = "",
    @Json(name = "showMsg") val showMsg: String = "",
    @Json(name = "teacherIcon") val teacherIcon: String = "",
    @Json(name = "energyValue") val energyValue: Int = -1,
    @Json(name = "totalEnergy") val totalEnergy: Int = -1,
    @Json(name = "totalCoin") val totalCoin: Int = -1
)

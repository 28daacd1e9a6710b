/*
 * Data model for an energy settlement, read and written by Moshi through a generated adapter.
 * Missing numeric fields default to -1, and the nested objects default to their no-argument
 * instances.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnergySettlementData(
        @Json(name = "userId")
        var userId: String = "",
        @Json(name = "coin")
        var coin: Int = -1,
        @Json(name = "energy")
        var energy: Int = -1,
        @Json(name = "energyName")
        var energyName: Int = -1,
        @Json(name = "fragmentFlag")
        var fragmentFlag: FragmentFlagData = FragmentFlagData(),
        @Json(name = "challengeInfo")
        var challengeInfo: ChallengeInfo = ChallengeInfo(),
)

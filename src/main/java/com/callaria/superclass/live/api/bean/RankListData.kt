/*
 * Pairs a list of ranking entries with a single myInfo entry; either falls back to an empty list
 * or a default RankInfoData.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankListData(
   @Json(name = "studentRankInfos")
   val studentRankInfos: List<RankInfoData> = emptyList(),
   @Json(name="myInfo")
   val myInfo: RankInfoData = RankInfoData(),
)

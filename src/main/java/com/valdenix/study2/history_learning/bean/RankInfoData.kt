/*
 * Wraps the JSON array under contentApp as a list of RankInfoItemData, which is empty when the key
 * is missing.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankInfoData(
    @Json(name = "contentApp") val contentApp: List<RankInfoItemData> = listOf()
)

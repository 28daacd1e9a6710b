/*
 * Holds the integer list from the occasionRoomType key, which is empty when the key is absent.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneralConfigData(
    @Json(name = "occasionRoomType")
    val occasionRoomType: List<Int> = emptyList()
)

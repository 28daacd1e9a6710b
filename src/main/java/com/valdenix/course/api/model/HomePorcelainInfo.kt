/*
 * Holds the card list decoded from the cardList key, which is empty when that key is absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePorcelainInfo(
    @Json(name = "cardList") val cardList: List<HomePorcelainItem> = emptyList()
)

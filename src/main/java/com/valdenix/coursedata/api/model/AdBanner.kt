/*
 * Moshi model for an ad banner: a list of AdData, an ad sense id, a card tag and a showSource
 * flag. Each field has a default (empty list, 0, empty string, false) that is used when the JSON
 * omits it.
 */
package com.valdenix.coursedata.api.model

import com.callaria.superclass.ad.api.model.AdData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdBanner(
        @Json(name = "adList")
        val adList: List<AdData> = emptyList(),
        @Json(name = "adSenseId")
        val adSenseId: Int = 0,
        @Json(name = "cardTag")
        val cardTag: String = "",
        @Json(name = "showSource")
        val showSource: Boolean = false
)

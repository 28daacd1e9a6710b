/*
 * Holds checkRecallMap, which is an empty map when the JSON lacks it.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckValidData(
	@Json(name = "checkRecallMap") val checkRecallMap: Map<String, Boolean> = mapOf()
)

/*
 * Five JSON-mapped values for a bottom button: three Int codes defaulting to -1, a price
 * defaulting to 0 and an empty product number.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomCoreButton(
		@Json(name = "courseType") val courseType: Int = -1,
		@Json(name = "price") val price: Int = 0,
		@Json(name = "productNumber") val productNumber: String = "",
		@Json(name = "productType") val productType: Int = -1,
		@Json(name = "status") val status: Int = -1
)

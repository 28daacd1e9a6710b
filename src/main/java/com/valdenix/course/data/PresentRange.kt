/*
 * Describes a product by number, type and name under same-named JSON keys; an absent key leaves 0,
 * 0 or an empty string.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresentRange(
    @Json(name = "productNumber") val productNumber: Long = 0L,
    @Json(name = "productType") val productType: Int = 0,
    @Json(name = "productName") val productName: String = "",
)

/*
 * Decoded server flag for whether the user has an order; an absent key means false.
 */
package com.callaria.superclass.pay.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HasOrderData(
    @Json(name = "hasOrder") val hasOrder: Boolean = false
)

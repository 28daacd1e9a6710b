/*
 * Holds the coin count from a claim response, defaulting to zero.
 */
package com.callaria.superclass.redenvelope.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedEnvelopeResult(@Json(name = "coins") val mCoins: Int = 0)

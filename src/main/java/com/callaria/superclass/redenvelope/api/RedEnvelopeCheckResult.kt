/*
 * Moshi model for a check response; a missing hasGained reads as false.
 */
package com.callaria.superclass.redenvelope.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedEnvelopeCheckResult(
    @Json(name = "hasGained")
    val hasGained: Boolean = false
)

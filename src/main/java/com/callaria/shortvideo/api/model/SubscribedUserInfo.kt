/*
 * Carries one avator string, which defaults to empty when the JSON omits it.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribedUserInfo(
    @Json(name = "avator")
    val avator: String = "",
)

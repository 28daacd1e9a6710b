/*
 * Holds a user's id and VIP flag; when a key is missing, the field defaults to an empty string or
 * false.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVipInfo(
    @Json(name = "userId") val userId: String = "",
    @Json(name = "isVip") val isVip: Boolean = false
)

/*
 * Holds user profile fields mapped one-to-one onto same-named JSON keys.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so an absent key yields an empty string or zero.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "avatarPendantUrl") val avatarPendantUrl: String = "",
    @Json(name = "posterNumber") val posterNumber: String = "",
    @Json(name = "posterType") val posterType: Int = 0,
    @Json(name = "userId") val userId: Int = 0,
    @Json(name = "username") val username: String = ""
)

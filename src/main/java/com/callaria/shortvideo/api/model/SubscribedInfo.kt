/*
 * Holds the decoded list of SubscribedUserInfo entries, which is empty when the JSON omits the
 * key.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribedInfo(
    @Json(name = "subscribedUserInfoList")
    val subscribedUserInfoList: List<SubscribedUserInfo> = emptyList(),
)

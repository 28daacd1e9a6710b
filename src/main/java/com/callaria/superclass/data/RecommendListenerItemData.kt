/*
 * Holds one recommended listener's userId, nickname, avatar and skuNumber as strings that default
 * to empty and can be serialized.
 */
package com.callaria.superclass.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RecommendListenerItemData(
    @Json(name = "userId")
    val userId: String = "",
    @Json(name = "nickname")
    val nickname: String = "",
    @Json(name = "avatar")
    val avatar: String = "",
    @Json(name = "skuNumber")
    val skuNumber: String = ""
) : Serializable

/*
 * Holds seven text fields, each mapped to a same-named JSON key and defaulting to an empty string
 * when that key is missing.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareData(
    @Json(name = "content")
    val content: String = "",
    @Json(name = "image")
    val image: String = "",
    @Json(name = "longUrl")
    val longUrl: String = "",
    @Json(name = "shareCode")
    val shareCode: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "momentShareUrl")
    val momentShareUrl: String = "",
    @Json(name = "url")
    val url: String = "",
)

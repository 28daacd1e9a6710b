/*
 * Holds one nested TeenagerDetail, which defaults to TeenagerDetail() when the key is absent.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class TeenagerCheckVO(
    @Json(name = "teenagerDetail")
    val teenagerDetail: TeenagerDetail = TeenagerDetail()
)

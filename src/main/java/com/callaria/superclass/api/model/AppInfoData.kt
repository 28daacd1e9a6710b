/*
 * Holds nine app settings mapped to same-named JSON keys, six strings and three booleans; any key
 * missing from the input leaves its field at an empty string or false, via AppInfoDataJsonAdapter.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfoData(
    @Json(name = "version") val version: String = "",
    @Json(name = "debug") val debug: Boolean = false,
    @Json(name = "netDebug") val netDebug: Boolean = false,
    @Json(name = "channel") val channel: String = "",
    @Json(name = "applicationId") val applicationId: String = "",
    @Json(name = "baseUrl") val baseUrl: String = "",
    @Json(name = "did") val did: String = "",
    @Json(name = "originalDid") val originalDid: String = "",
    @Json(name = "x5Enable") val x5Enable: Boolean = false,
)

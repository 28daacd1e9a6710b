/*
 * Moshi model holding an ipTitle string that defaults to empty.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IpVo(
    @Json(name = "ipTitle")
    val ipTitle: String = ""
)

/*
 * Holds a user id and that user's examLocal entries, which default to 0 and an empty list.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaInfo(
    @Json(name = "userId")
    val userId: Long = 0L,
    @Json(name = "examLocal")
    val examLocal: List<Local> = listOf()
)

/*
 * Holds a numeric id and a page URL, both defaulted, which Moshi maps from JSON through a
 * generated adapter.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchDeepLinkSchemaData(

    @Json(name = "id")
    val id: Long = 0L,

    @Json(name = "pageUrl")
    val pageUrl: String = ""
)

/*
 * Holds the list of popular modules; a missing moduleInfos key yields an empty list.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotConfigData (
     @Json(name = "moduleInfos")
     val moduleInfos: List<PopularModule> = emptyList()
)

/*
 * Holds a page of history messages plus flags for more pages and a new session; only moduleList's
 * JSON key differs from its property name.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISearchData(
    @Json(name = "historyMessageList")
    var moduleList: List<AISearchModuleInfo> = emptyList(),
    @Json(name = "hasMore")
    var hasMore: Boolean = true,
    @Json(name = "isNewSession")
    var isNewSession: Boolean = true,
)

/*
 * Holds related norm and sku lists for JSON mapping; both default to empty lists when absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelevanceInfo(
    @Json(name = "relevanceNorms")
    var relevanceNorms: List<RelevanceNorms> = arrayListOf(),
    @Json(name = "relevanceSkus")
    val relevanceSkus: List<RelevanceSkus> = arrayListOf(),
)

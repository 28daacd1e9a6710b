/*
 * Four-field JSON model whose defaults (empty strings, an empty list and false) fill in any key
 * missing from the JSON its adapter reads.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NormValues(
    @Json(name = "normValueName")
    val normValueName: String = "",
    @Json(name = "normValueNumber")
    val normValueNumber: String = "",
    @Json(name = "skuNormNumbers")
    val skuNormNumbers: List<String> = ArrayList(),
    @Json(name = "defaultNorm")
    val defaultNorm: Boolean = false
)

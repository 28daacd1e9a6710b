/*
 * Holds two boolean flags and two nested teenager objects decoded by Moshi; missing keys become
 * false or freshly built objects, and @Keep keeps the class through code shrinking.
 */
package com.valdenix.course.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BrowsingRestrictionData(
    @Json(name = "isBrowsingLimit") val isBrowsingLimit: Boolean = false,
    @Json(name = "isDefaultLimit") val isDefaultLimit: Boolean = false,
    @Json(name = "teenagerPopWindow") val teenagerPopWindow: TeenagerPopWindow = TeenagerPopWindow(),
    @Json(name = "teenagerDetail") val teenagerDetail: TeenagerPDetail = TeenagerPDetail()
)

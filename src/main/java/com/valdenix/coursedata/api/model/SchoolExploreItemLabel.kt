/*
 * Holds one label's name and background color text, both empty when absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchoolExploreItemLabel(
    @Json(name = "labelName")
    val labelName:String = "",

    @Json(name = "labelBgColor")
    val labelBgColor:String = ""
)

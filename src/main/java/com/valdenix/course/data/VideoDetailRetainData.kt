/*
 * Model holding an allow flag, false by default, and a DetailRetainData content object built with
 * its own defaults.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailRetainData(
    @Json(name = "allow") var allow: Boolean = false,
    @Json(name = "detailRetainContentVO") val detailRetainContentVO: DetailRetainData = DetailRetainData()
){

}

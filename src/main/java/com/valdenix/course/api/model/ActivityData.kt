/*
 * Holds one activity decoded by Moshi; icon is read from the imageUrl key, and any absent key
 * leaves an empty string.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityData(
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @Json(name = "activityTitle")
    val activityTitle: String = "",
    @Json(name = "imageUrl")
    var icon: String = ""
)

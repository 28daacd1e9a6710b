/*
 * Moshi model holding the picture creation guide URL, which is empty when the response omits it.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditConfig(
    @Json(name = "pictureCreationGuide")
    val pictureCreationGuideUrl: String = ""
)

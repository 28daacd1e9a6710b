/*
 * Moshi model for the NPS check response: an allow flag, a comment type code, the questionnaire
 * and an H5 URL, each with a Kotlin default.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NpsData(
    @Json(name = "allow")
    val allow: Boolean = false,
    @Json(name = "commentType")
    val commentType: Int = 0,
    @Json(name = "npsQuestionnaire")
    val npsQuestionnaire: NpsQuestionnaire = NpsQuestionnaire(),
    @Json(name = "h5Url")
    val h5Url: String = ""
)

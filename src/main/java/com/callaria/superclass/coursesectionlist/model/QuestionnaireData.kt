/*
 * Cover image URL and target URL for a questionnaire, both empty when absent.
 */
package com.callaria.superclass.coursesectionlist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionnaireData(
        @Json(name = "coverUrl") val coverUrl: String = "",
        @Json(name = "targetUrl") val targetUrl: String = ""
)

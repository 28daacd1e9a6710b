/*
 * Holds the six string fields of the teenager pop-up window read from JSON. Each defaults to an
 * empty string, so a response missing any key still builds an object.
 */
package com.valdenix.course.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TeenagerPopWindow(
    @Json(name = "imageUrl") val imageUrl: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "content") val content: String = "",
    @Json(name = "returnButton") val returnButton: String = "",
    @Json(name = "toSetButton") val toSetButton: String = "",
    @Json(name = "teenagerJumpUrl") val teenagerJumpUrl: String = "",
)

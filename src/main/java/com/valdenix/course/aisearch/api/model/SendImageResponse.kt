/*
 * Maps a JSON response; when imgIntentType or fid is absent, it defaults to -1 or an empty string.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SendImageResponse(
    val imgIntentType: Int = -1,
    val fid: String = ""
)

/*
 * Holds pronunciation advice settings from JSON; a missing key yields a default frame range object
 * or a score of zero.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PronunciationAdviceConfigData(
    @Json(name = "frameRange")
    val frameRange: PronunciationAdviceFrameData = PronunciationAdviceFrameData(),
    @Json(name = "pronunciationScore")
    val pronunciationScore: Int = 0,
)

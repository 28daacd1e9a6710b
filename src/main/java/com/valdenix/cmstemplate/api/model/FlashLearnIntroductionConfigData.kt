/*
 * Moshi model holding an introduction's content and schema strings, both defaulting to empty when
 * absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnIntroductionConfigData(
    @Json(name = "content") val content: String = "",
    @Json(name = "schema") val schema: String = ""
)

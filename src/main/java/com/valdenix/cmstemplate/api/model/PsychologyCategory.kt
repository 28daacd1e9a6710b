/*
 * Carries a list of numeric category ids from the psyInformationCategory key, empty when the key
 * is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PsychologyCategory(
        @Json(name="psyInformationCategory") val psyInformationCategory:List<Long> = emptyList(),
)

/*
 * Carries one actionResult flag, which is false when the JSON omits it.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PinActionResponse(
    val actionResult: Boolean = false
)

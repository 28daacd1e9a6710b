/*
 * Holds the idx and questionNumber strings, each empty when not given.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SwitchTo(
    val idx: String = "",
    val questionNumber: String = "",
)

/*
 * Holds a single newMoment flag, false when the JSON omits it.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReminderData(
    @Json(name = "newMoment")
    val newMoment: Boolean = false
)

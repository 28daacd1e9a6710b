/*
 * Holds one flag read from the JSON key newAppHome, defaulting to false.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TutuSubjectTabABConfig(
        @Json(name = "newAppHome")
        val newHome: Boolean = false
)

/*
 * Holds a filter's numeric type and description text, each with a default.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzListFilter(
        @Json(name = "type") val type: Int = 0,
        @Json(name = "desc") val desc: String = ""
) {
}

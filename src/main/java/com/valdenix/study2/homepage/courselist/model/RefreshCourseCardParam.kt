/*
 * Holds a required clazzNumber and a platformType that defaults to 2, both under the same JSON key
 * names.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class RefreshCourseCardParam(
    @Json(name = "clazzNumber")
    val clazzNumber: String,

    @Json(name = "platformType")
    val platformType: Int = 2
)

/*
 * Wraps an optional ClazzItemData read from the JSON key clazzItemVO, and is null when that key is
 * absent.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshedCourseCard(
    @Json(name = "clazzItemVO")
    val courseItem: ClazzItemData? = null
)

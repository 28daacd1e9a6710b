/*
 * Wraps the JSON categoryList array, which parses to an empty list when the key is absent.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyCenterPageCategoryList(
    @Json(name = "categoryList") val categoryList: List<StudyCenterPageCategoryData> = emptyList(),
)

/*
 * Holds one category entry with id, name and default flag, each taking a default when absent from
 * the JSON.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use the generated adapter below; isDefault is a var so it can change
 * after parsing.
 */
@JsonClass(generateAdapter = true)
data class StudyCenterPageCategoryData(
    @Json(name = "categoryId") val categoryId: Long = 0,
    @Json(name = "categoryName") val categoryName: String = "",
    @Json(name = "isDefault") var isDefault: Boolean = false,
)

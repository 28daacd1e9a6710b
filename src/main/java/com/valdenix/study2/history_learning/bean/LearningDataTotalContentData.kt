/*
 * Holds a piece of text and a bold flag, which default to empty and false.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearningDataTotalContentData(
    @Json(name = "text") val text:String = "",
    @Json(name = "isBold") val isBold:Boolean = false
)

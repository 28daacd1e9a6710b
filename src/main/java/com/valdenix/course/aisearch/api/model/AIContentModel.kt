/*
 * Holds a reply's text and separate thinking text, both empty by default.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AIContentModel constructor(
    val content: String = "",
    val thinkContent: String = ""
)

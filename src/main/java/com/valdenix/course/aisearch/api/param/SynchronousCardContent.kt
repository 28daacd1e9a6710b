/*
 * Holds card text and a numeric type, defaulting to empty text and -1.
 */
package com.valdenix.course.aisearch.api.param

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SynchronousCardContent (
    var content: String = "",
    var cardType: Int = -1
)

/*
 * Plain result record; every field has a default, and @Keep shields it from shrinking.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class ResultItem(
    val commentId: String = "",
    val passage: String = "",
    val comment: String = "",
    val position: String = "",
    val type: Int = 0
)

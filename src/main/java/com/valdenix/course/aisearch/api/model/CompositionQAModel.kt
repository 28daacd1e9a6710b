/*
 * Holds one question-and-answer item's fid, content, image URL and number, each defaulting to
 * empty.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class CompositionQAModel(
    val fid: String = "",
    val content: String = "",
    val imgUrl: String = "",
    val number: String = "",
)

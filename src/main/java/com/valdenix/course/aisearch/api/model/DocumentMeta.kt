/*
 * Value holder for fid, question count and image URL, each with an empty default.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class DocumentMeta(
    val fid: String = "",
    val totalQuestions: Int = 0,
    val imgUrl: String = ""
)

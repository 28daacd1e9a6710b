/*
 * Holds a relevance flag, a key point text and a question number string, all defaulted.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class KeyPointModel(
        val relevant: Boolean = false,
        val keyPoint: String = "",
        val questionNumber: String = ""
)

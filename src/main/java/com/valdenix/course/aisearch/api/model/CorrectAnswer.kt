/*
 * Plain data holder for knowledge tags and step strings, defaulting to empty lists.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class CorrectAnswer(
    val knowledgeTags: List<String> = listOf(),
    val steps: List<String> = listOf(),
)

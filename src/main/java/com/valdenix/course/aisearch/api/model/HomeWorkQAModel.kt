/*
 * Pairs document metadata with its question list; defaults give an empty instance.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class HomeWorkQAModel(
    val documentMeta: DocumentMeta = DocumentMeta(),
    val questions: List<Question> = emptyList()
)

/*
 * Holds mark results and questions, each an empty list when not supplied.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class Content(
    val markresult: List<Data> = emptyList(),
    val questions: List<Question> = emptyList(),
)

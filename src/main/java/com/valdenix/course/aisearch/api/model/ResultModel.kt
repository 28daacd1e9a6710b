/*
 * Wraps a list of ResultItem with a score string, both defaulting to empty.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class ResultModel(val results: List<ResultItem> = emptyList(), val score: String = "")

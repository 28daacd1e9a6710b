/*
 * A @Keep-annotated record with an index and parallel start and end integer lists, all defaulting
 * to zero or empty.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class PositionItem(
    val index: Int = 0,
    val start: List<Int> = emptyList(),
    val end: List<Int> = emptyList()
)

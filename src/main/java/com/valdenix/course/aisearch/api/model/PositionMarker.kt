/*
 * A @Keep-annotated record of a page with start and end integer pairs; it has no defaults, so
 * every field must be supplied.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class PositionMarker(
    val page: Int,
    val start: Pair<Int, Int>,
    val end: Pair<Int, Int>
)

/*
 * A @Keep-annotated wrapper that holds a list of PositionItem entries, empty by default.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class Position(
    val list: List<PositionItem> = emptyList()
)

/*
 * Plain value holder for stem text, an integer type and nested position lists, all defaulted.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class Data(
    val position: List<List<Int>> = emptyList(),
    val stem: String = "",
    val type: Int = 0
)

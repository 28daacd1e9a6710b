/*
 * Holds a single text value, which is empty when not given.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class Stem(
    val text: String = ""
)

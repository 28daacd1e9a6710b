/*
 * A mutable, @Keep-annotated record with an index, a question number, content text and a list of
 * key points, all defaulted.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class PinTopPageData(
    var idx: Int = 0,
    var questionNumber: String = "",
    var content: String = "",
    var keyPoints: List<String> = ArrayList()
)

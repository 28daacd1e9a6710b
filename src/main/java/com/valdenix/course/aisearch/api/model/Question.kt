/*
 * A read-only, @Keep-annotated question record with two number strings, an index, a Stem and a
 * CorrectAnswer, each defaulted so that no-argument construction works.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class Question(
    val questionNumber: String = "",
    val questionNo: String = "",
    val idx: Int = 0,
    val stem: Stem = Stem(),
    val correctAnswer: CorrectAnswer = CorrectAnswer()
)

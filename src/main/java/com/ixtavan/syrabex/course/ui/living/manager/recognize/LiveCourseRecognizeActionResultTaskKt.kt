/*
 * Flattens recognized words into one string of each word followed by its score.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.WordInfo

/**
 * A null receiver gives ""; words "a" (score 3) and "b" (score 5) give "a3b5".
 */
fun List<WordInfo>?.toResultString() = this?.joinToString(separator = "") {
    "${it.word}${it.score}"
} ?: ""

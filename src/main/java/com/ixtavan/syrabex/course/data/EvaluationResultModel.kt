/*
 * Serializable holder for one evaluation result: content, an int error list, repeat count, score,
 * duration and request id.
 */
package com.ixtavan.syrabex.course.data

import java.io.Serializable

data class EvaluationResultModel(
    var content: String = "",
    var error: MutableList<Int> = ArrayList(),
    var repeatCount: Int = 0,
    var score: Int = 0,
    var during: Double = 0.0,
    var requestId: String = ""
) : Serializable

/*
 * Pairs evaluation status with result, starting as NO_EVALUATE by default.
 */
package com.valdenix.study2.data

import com.ixtavan.lib.speech.response.EvaluatorResult

data class EvalResultState(
    val status: EvalStatus = EvalStatus.NO_EVALUATE,
    val result: EvaluatorResult = EvaluatorResult(),
)

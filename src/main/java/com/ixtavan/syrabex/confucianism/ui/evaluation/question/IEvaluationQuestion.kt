package com.ixtavan.syrabex.confucianism.ui.evaluation.question

import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

/**
 * Lets a host supply the shared evaluation data wrapper to question fragments and receive it back.
 */
interface IEvaluationQuestion {
    fun getDataWrapper(): EvaluationDataWrapper?
    fun refreshDataWrapper(dataWrapper: EvaluationDataWrapper?)
}

/*
 * Holds a string key constant for the evaluation task chain.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

object EvaluationConstants {

    /**
     * 答题传递任务链
     */
    const val TASK_INDEX = "EVALUATION_TASK_INDEX"

}

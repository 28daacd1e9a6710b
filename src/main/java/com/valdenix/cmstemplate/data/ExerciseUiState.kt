package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.EvaluateStatus

/**
 * 练习页资源类型
 */
sealed class ExerciseUiState {

    /**
     * 初始状态
     */
    object ExerciseInitialUiState : ExerciseUiState()

    /**
     * 没有完成测评状态
     */
    data class EvaluateNotCompleteUiState(
        val evaluateTitle: String,
        val evaluateDesc: String,
        val execEvaluateStr: String,
        val evaluateUrl: String,
        val evaluateStatus: EvaluateStatus
    ) : ExerciseUiState()

    /**
     * 展示题集
     */
    data class HasCatalogUiState(
        val catalogTree: List<ExerciseCatalogUiState>,
    ) : ExerciseUiState()

}

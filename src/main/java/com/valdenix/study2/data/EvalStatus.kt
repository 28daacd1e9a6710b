package com.valdenix.study2.data

/**
 * @description: 评估状态
 */
enum class EvalStatus {
    /**
     * Declaration order fixes each constant's ordinal; reordering changes any ordinal-based
     * comparison.
     */
    NO_EVALUATE,//未评估
    START_EVALUATE,//开始评估
    EVALUATING,//评估中
    EVALUATED,//评估完成
    EVALUATE_FAILED//评估失败
}

package com.valdenix.study2.allplan.uistate

/**
 * <p> 任务的样式
 */

enum class StudyAllPlanTaskUiStyle {
    /**
     * 上方是圆角
     */
    ROUND_TOP,

    /**
     * 上方是圆角，科目之间有线间距
     */
    ROUND_TOP_WITH_GAP,

    /**
     * 上下都是圆角，科目之间有线间距
     */
    ROUND_BOTH_SIDE_WITH_GAP,

    /**
     * 下方是圆角
     */
    ROUND_BOTTOM,

    /**
     * 上下都是圆角
     */
    ROUND_BOTH_SIDE,

    /**
     * 不带圆角
     */
    ROUND_NONE
}

/*
 * A closed set of singleton page states for the all-plan screen, so a when over them can be
 * exhaustive and states compare by identity.
 */
package com.valdenix.study2.allplan.uistate

sealed class StudyAllPlanPageState {
    /**
     * 离线状态
     */
    object Offline : StudyAllPlanPageState()

    /**
     * 正在加载
     */
    object Loading : StudyAllPlanPageState()

    /**
     * 有数据
     */
    object HasData : StudyAllPlanPageState()

    /**
     * 刷新数据
     */
    object RefreshData : StudyAllPlanPageState()

    /**
     * 加载更多数据
     */
    object LoadMore : StudyAllPlanPageState()

    /**
     * 数据为空
     */
    object NoData : StudyAllPlanPageState()

}

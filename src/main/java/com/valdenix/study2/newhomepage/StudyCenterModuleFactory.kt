/*
 * Maps a RecyclerView view type, taken from StudyCenterModuleCodeEnum entries, to a new module
 * view built with the parent's context. The view is returned without layout params, so the caller
 * must attach them.
 */
package com.valdenix.study2.newhomepage

import android.view.View
import android.view.ViewGroup
import com.valdenix.study2.newhomepage.bean.StudyCenterModuleCodeEnum
import com.valdenix.study2.newhomepage.view.clazzlist.ClazzListModuleView
import com.valdenix.study2.newhomepage.view.navi.NaviModuleView
import com.valdenix.study2.newhomepage.view.plan.TodayPlanModuleView
import com.valdenix.study2.newhomepage.view.todaygoal.TodayGoalModuleView
import com.valdenix.study2.newhomepage.view.todayrecommend.TodayRecommendModuleView

class StudyCenterModuleFactory {
    fun createViewWithModuleInfo(
        parent: ViewGroup,
        viewType: Int,
    ): View {
        // Branches compare against each entry's viewType field, not its ordinal, and the first
        // matching branch wins. Any type not listed falls back to the recommend module view, so an
        // unknown value still yields a view instead of an exception.
        return when (viewType) {
            StudyCenterModuleCodeEnum.SECTION_NAVI.viewType ->
                NaviModuleView(parent.context)
            StudyCenterModuleCodeEnum.SECTION_CODE_RECOMMEND.viewType ->
                TodayRecommendModuleView(parent.context)
            StudyCenterModuleCodeEnum.SECTION_CODE_CLAZZ_LIST.viewType -> ClazzListModuleView(parent.context)
            StudyCenterModuleCodeEnum.SECTION_CODE_GOAL.viewType -> TodayGoalModuleView(parent.context)
            StudyCenterModuleCodeEnum.SECTION_CODE_PLAN.viewType -> TodayPlanModuleView(parent.context)
            else ->
                TodayRecommendModuleView(parent.context)
        }
    }
}

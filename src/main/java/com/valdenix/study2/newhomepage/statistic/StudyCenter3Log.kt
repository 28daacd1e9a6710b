/*
 * Holds the string keys that identify each study-center analytics event. The functions in
 * StudyCenter3LogKt pass one of these to Tracker's track call, together with a readable label that
 * matches the Chinese comment beside the key. Most UI elements have a show key and a click key
 * kept side by side, so a new element gets a new pair here and a matching function there.
 */
package com.valdenix.study2.newhomepage.statistic

object StudyCenter3Log {
    /**
     * Sent by trackStudyCenter3Resume when the study center home page is viewed.
     */
    const val KEY_HOME_RESUME = "5350426080077824" // 浏览

    const val KEY_STAGE_CARD_SHOW = "11895516425840640"//学习计划-阶段部分展示
    const val KEY_STAGE_CARD_CLICK = "11895517913638912"//学习计划-阶段部分点击

    const val KEY_CALENDAR_CARD_SHOW = "11895519497185280"//学习计划-日历部分展示
    const val KEY_CALENDAR_CARD_SCROLLED = "11895521312794624"//学习计划-日历部分滚动
    const val KEY_CALENDAR_CARD_CLICK = "11895523011749888"//学习计划-日历部分点击

    const val KEY_CALENDAR_BACK_TO_TODAY_BTN_SHOW = "11895524724008960"//学习计划-回到今日按钮展示
    const val KEY_CALENDAR_BACK_TO_TODAY_BTN_CLICK = "11895526065727488"//学习计划-回到今日按钮点击

    const val KEY_ALL_PLAN_PAGE_SHOW = "12195234674272256"//全部计划页-全部计划页访问
    const val KEY_ALL_PLAN_BTN_SHOW = "11895512322041856"//学习计划-全部计划按钮展示
    const val KEY_ALL_PLAN_BTN_CLICK = "11895513841166336"//学习计划-全部计划按钮点击

    const val KEY_TASK_LIST_TOGGLE_EXPAND_SHOW = "12184322788845568"//学习计划-任务列表展开显示
    const val KEY_TASK_LIST_TOGGLE_EXPAND_CLICK = "12184313602795520"//学习计划-任务列表展开点击

    /**
     * This key and the one below are chosen by the hasData flag of trackPlanModuleTaskListShow, so
     * one call reports exactly one of the two.
     */
    const val KEY_TASK_LIST_HAS_DATA = "11895553079404544"//任务列表展示-有数据
    const val KEY_TASK_LIST_NO_DATA = "11895555033425920"//任务列表展示-无数据

    const val KEY_TASK_CARD_SHOW = "11895603694364672"//学习计划-任务卡片曝光
    const val KEY_TASK_CARD_CLICK = "11895623641360384"//学习计划-任务卡片点击

    const val KEY_SKIP_TASK_CLICK = "11895593194711040"//学习计划-跳过任务点击
    const val KEY_SKIP_DIALOG_CONFIRM_CLICK = "11895598680401920"//学习计划-跳过任务弹窗点击确认

    const val KEY_UNLOCK_DAY_DIALOG_CONFIRM_CLICK = "11895550121502720"//学习计划-解锁日期弹窗确认点击

    const val KEY_CLICK_SHOW_HISTORY_LEARNING = "12325356875638784" //历史数据按钮点击
    const val KEY_CLICK_CLOSE_HISTORY_LEARNING = "12325373265930240"//历史数据关闭弹框点击
    /**
     * Sent by trackPlanAdjustClick from the all-plans page.
     */
    const val KEY_ALL_PLAN_ADJUST_CLICK = "12869433588541440"//全部计划-调整计划按钮点击

    /**
     * The name is spelled GAOL here and at its one caller, so renaming it means changing both
     * places.
     */
    const val KEY_HOME_PLAN_GAOL_RESUME = "12658776285669376"//学习计划-今日学习目标-浏览
}

/*
 * Wraps Tracker so that callers log a study-center event with one call. Most functions build a
 * tracker with Tracker.d and a readable label, add optional string or int parameters, and then
 * send it with track and a key from StudyCenter3Log. The JvmName annotation fixes the Java class
 * name that holds these top-level functions. The exception is track, which sends the caller's text
 * through trackToBizTable with no key.
 */
@file:JvmName("StudyCenter3LogKt")

package com.valdenix.study2.newhomepage.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * Unlike the other functions, this one passes detailAction straight in as the label and records it
 * with trackToBizTable, with no StudyCenter3Log key.
 */
fun track(detailAction: String) {
    Tracker.d(detailAction).trackToBizTable()
}

fun trackPlanAdjustClick() {
    Tracker.d("全部计划-调整计划按钮点击")
        .track(StudyCenter3Log.KEY_ALL_PLAN_ADJUST_CLICK)
}

fun trackClickShowHistoryLearning() {
    Tracker.d("历史数据按钮点击")
        .track(StudyCenter3Log.KEY_CLICK_SHOW_HISTORY_LEARNING)
}

fun trackClickCloseHistoryLearning() {
    Tracker.d("历史数据关闭弹框点击")
        .track(StudyCenter3Log.KEY_CLICK_CLOSE_HISTORY_LEARNING)
}

fun trackAllPlanBtnClick() {
    Tracker.d("学习计划-全部计划按钮点击").track(StudyCenter3Log.KEY_ALL_PLAN_BTN_CLICK)
}

fun trackAllPlanBtnShow() {
    Tracker.d("学习计划-全部计划按钮展示").track(StudyCenter3Log.KEY_ALL_PLAN_BTN_SHOW)
}

fun trackAllPlanPageShow() {
    Tracker.d("全部计划页-全部计划页访问").track(StudyCenter3Log.KEY_ALL_PLAN_PAGE_SHOW)
}

fun trackPlanModuleBackToTodayBtnClick() {
    Tracker.d("学习计划-回到今日按钮点击").track(StudyCenter3Log.KEY_CALENDAR_BACK_TO_TODAY_BTN_CLICK)
}

fun trackPlanModuleBackToTodayBtnShow() {
    Tracker.d("学习计划-回到今日按钮展示").track(StudyCenter3Log.KEY_CALENDAR_BACK_TO_TODAY_BTN_SHOW)
}

/**
 * The date argument is sent under the parameter name "time_difference", and calendarStatus is
 * forwarded unchanged.
 */
fun trackPlanModuleCalendarCardClick(calendarStatus: String, date: String) {
    Tracker.d("学习计划-日历部分点击")
        .withString("calendar_status", calendarStatus)
        .withString("time_difference", date)
        .track(StudyCenter3Log.KEY_CALENDAR_CARD_CLICK)
}

fun trackPlanModuleCalendarScrolled() {
    Tracker.d("学习计划-日历部分滚动").track(StudyCenter3Log.KEY_CALENDAR_CARD_SCROLLED)
}

fun trackPlanModuleCalendarShow() {
    Tracker.d("学习计划-日历部分展示").track(StudyCenter3Log.KEY_CALENDAR_CARD_SHOW)
}

fun trackPlanModuleStageClick() {
    Tracker.d("学习计划-阶段部分点击").track(StudyCenter3Log.KEY_STAGE_CARD_CLICK)
}

fun trackPlanModuleStageShow() {
    Tracker.d("学习计划-阶段部分展示").track(StudyCenter3Log.KEY_STAGE_CARD_SHOW)
}

/**
 * This function and the skip-click function below send the same two parameters, so the events
 * differ only by their label and key.
 */
fun trackPlanModuleSkipDialogConfirmClick(date: String, clazzLessonNumber: String) {
    Tracker.d("学习计划-跳过任务弹窗点击确认")
        .withString("time_difference", date)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(StudyCenter3Log.KEY_SKIP_DIALOG_CONFIRM_CLICK)
}

fun trackPlanModuleSkipTaskClick(date: String, clazzLessonNumber: String) {
    Tracker.d("学习计划-跳过任务点击")
        .withString("time_difference", date)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(StudyCenter3Log.KEY_SKIP_TASK_CLICK)
}

/**
 * The index argument is zero-based and is reported as car_number plus one. For example, the first
 * card, at index 0, is logged as 1.
 */
fun trackPlanModuleTaskCardClick(date: String, clazzLessonNumber: String, clazzNumber: String, taskType: String, index: Int) {
    Tracker.d("学习计划-任务卡片点击")
        .withString("time_difference", date)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .withString("clazz_number", clazzNumber)
        .withString("kc_task_type", taskType)
        .withInt("car_number", index + 1)
        .track(StudyCenter3Log.KEY_TASK_CARD_CLICK)
}

fun trackPlanModuleTaskCardShow(date: String, clazzLessonNumber: String, taskType: String) {
    Tracker.d("学习计划-任务卡片曝光")
        .withString("time_difference", date)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .withString("kc_task_type", taskType)
        .track(StudyCenter3Log.KEY_TASK_CARD_SHOW)
}

fun trackPlanModuleTaskExpandToggleClick() {
    Tracker.d("学习计划-任务列表展开点击").track(StudyCenter3Log.KEY_TASK_LIST_TOGGLE_EXPAND_CLICK)
}

fun trackPlanModuleTaskExpandToggleShow() {
    Tracker.d("学习计划-任务列表展开显示").track(StudyCenter3Log.KEY_TASK_LIST_TOGGLE_EXPAND_SHOW)
}

/**
 * The hasData flag picks both the label suffix and the key. For example, true gives a label ending
 * in 有数据 with KEY_TASK_LIST_HAS_DATA.
 */
fun trackPlanModuleTaskListShow(hasData: Boolean) {
    Tracker.d("学习计划-任务列表展示-${if (hasData) "有数据" else "无数据"}").apply {
        track(if (hasData) StudyCenter3Log.KEY_TASK_LIST_HAS_DATA else StudyCenter3Log.KEY_TASK_LIST_NO_DATA)
    }
}

fun trackPlanModuleUnlockDialogConfirmClick() {
    Tracker.d("学习计划-解锁日期弹窗确认点击").track(StudyCenter3Log.KEY_UNLOCK_DAY_DIALOG_CONFIRM_CLICK)
}

fun trackStudyCenter3Resume() {
    Tracker.d("学习中心首页-浏览").track(StudyCenter3Log.KEY_HOME_RESUME)
}

fun trackStudyCenterPlanGoalResume(hasPlan: Boolean, hasGoal: Boolean) {

    // Maps the two flags to page_flag: both true gives "all", only hasPlan gives "plan", only
    // hasGoal gives "goal", and neither gives an empty string.
    val flag = if (hasPlan && hasGoal) {
        "all"
    } else {
        if (hasPlan) {
            "plan"
        } else if (hasGoal) {
            "goal"
        } else {
            ""
        }
    }

    Tracker.d("学习计划-今日学习目标-浏览")
        .withString("page_flag", flag)
        .track(StudyCenter3Log.KEY_HOME_PLAN_GAOL_RESUME)
}

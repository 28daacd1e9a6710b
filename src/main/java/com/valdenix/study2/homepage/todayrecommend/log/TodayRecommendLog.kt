/*
 * Reports exposure and click events for the today's learning recommendation module through
 * Tracker. Each function builds an event with a readable label via Tracker.d, optionally attaches
 * string parameters, and then calls track with an ID from TodayRecommendHubbleStatical. Card
 * events also carry the task type, lesson number, card position and page flag. The two source
 * constants supply that page flag, telling the tab page apart from the task list. The functions
 * keep no state and need no call order.
 */
package com.valdenix.study2.homepage.todayrecommend.log

import android.text.TextUtils
import com.callaria.superclass.base.statistical.Tracker

/**
 * Passed as source to the card functions and sent as page_flag.
 */
const val TODAY_RECOMMEND_CARD_SOURCE_FRAGMENT = "上课tab页"
const val TODAY_RECOMMEND_CARD_SOURCE_DIALOG = "任务列表页"

fun trackTodayRecommendHasTaskShow() {
    Tracker.d("今日学习推荐-有任务-曝光")
        .track(TodayRecommendHubbleStatical.MODULE_HAS_TASK_SHOW)
}

fun trackTodayRecommendEmptyTaskShow() {
    Tracker.d("今日学习推荐-无任务-曝光")
        .track(TodayRecommendHubbleStatical.MODULE_EMPTY_SHOW)
}

fun trackTodayRecommendTaskCardShow(
    taskFeature: String,
    clazzLessonNumber: String,
    index: Int,
    source: String
) {
    // An empty taskFeature drops the whole event, while clazzLessonNumber and source are sent
    // unchecked, even when empty.
    if (TextUtils.isEmpty(taskFeature)) {
        return
    }
    // The index is sent as text under car_number, so index 2 arrives as "2".
    Tracker.d("今日学习推荐-卡片-曝光")
        .withString("kc_task_type", taskFeature)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .withString("car_number", "$index")
        .withString("page_flag", source)
        .track(TodayRecommendHubbleStatical.MODULE_CARD_SHOW)
}

fun trackTodayRecommendTaskCardClick(
    taskFeature: String,
    clazzLessonNumber: String,
    index: Int,
    source: String
) {
    // This applies the same empty-taskFeature filter as the show event, so shows and clicks skip
    // the same cards.
    if (TextUtils.isEmpty(taskFeature)) {
        return
    }
    Tracker.d("今日学习推荐-卡片-点击")
        .withString("kc_task_type", taskFeature)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .withString("car_number", "$index")
        .withString("page_flag", source)
        .track(TodayRecommendHubbleStatical.MODULE_CARD_CLICK)
}

fun trackTodayRecommendMoreButtonShow() {
    Tracker.d("今日学习推荐-更多按钮-曝光")
        .track(TodayRecommendHubbleStatical.MODULE_MORE_SHOW)
}

fun trackTodayRecommendMoreButtonClick() {
    Tracker.d("今日学习推荐-更多按钮-点击")
        .track(TodayRecommendHubbleStatical.MODULE_MORE_CLICK)
}

fun trackTodayRecommendAllFinishShow() {
    Tracker.d("今日学习推荐-全部完成-曝光")
        .track(TodayRecommendHubbleStatical.MODULE_ALL_FINISH_SHOW)
}

fun trackTodayRecommendDialogShow() {
    Tracker.d("今日学习推荐-弹窗-曝光")
        .track(TodayRecommendHubbleStatical.DIALOG_SHOW)
}

fun trackTodayRecommendDialogClose() {
    Tracker.d("今日学习推荐-弹窗-关闭")
        .track(TodayRecommendHubbleStatical.DIALOG_CLOSE_CLICK)
}

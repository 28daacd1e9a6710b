/*
 * Reports lesson-review dialog events through Tracker, each with a fixed event id plus whatever
 * customMap holds when it fires. setCustomMap should therefore run before the events are sent;
 * before it, or after clearCustomMap, events carry only their own fields. Boolean flags are sent
 * as 1 for true and 2 for false.
 */
package com.callaria.superclass.common.comment.hubble

import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.comment.bean.CourseCommentDialogUiState

/**
 * Module-level and shared by every event function, so it holds the context of one dialog state at
 * a time.
 */
private var customMap: MutableMap<String, String> = mutableMapOf()

// 课节评价弹窗曝光
fun addCommentDialogShow() {
    // 11057460019816448
    Tracker.detail("课节评价弹窗曝光").withMap(customMap).track("11057460019816448")
}

// 课节评价弹窗关闭按钮点击
fun addCommentDialogClose() {
    // 11057471944157184
    Tracker.detail("课节评价弹窗关闭按钮点击").withMap(customMap).track("11057471944157184")
}

// 课节评价评分按钮点击
fun addCommentDialogScoreClick(score: Int) {
    // 11057475764119552
    Tracker.detail("课节评价评分按钮点击").withInt("score", score).withMap(customMap)
        .track("11057475764119552")
}

// 课节评价标签按钮点击
fun addCommentDialogTagClick(labelName: String, isSelected: Boolean) {
    // 11057478905063424
    Tracker.detail("课节评价标签按钮点击").withString("label_name", labelName).withMap(customMap)
        .withInt("card_click", if (isSelected) 1 else 2).track("11057478905063424")
}

// 文本框点击
fun addCommentDialogTextInputClick() {
    // 11057484427978752
    Tracker.detail("文本框点击").withMap(customMap).track("11057484427978752")
}

// 新-课节评价提交按钮点击
fun buttonSubmitClick(allowClick: Boolean) {
    // 11057486745397248
    Tracker.detail("新-课节评价提交按钮点击").withMap(customMap)
        .withInt("button_state", if (allowClick) 1 else 2).track("11057486745397248")
}

fun setCustomMap(state: CourseCommentDialogUiState) {
    // Rebuilds from empty so keys from an earlier state do not linger.
    clearCustomMap()
    // pageSource and commentType are converted with toString; the other fields are stored as they
    // are.
    customMap["page_source"] = state.pageSource.toString()
    customMap["clazz_lesson_number"] = state.lessonNumber
    customMap["clazz_number"] = state.clazzNumber
    customMap["comment_type"] = state.commentType.toString()
    customMap["mark_number"] = state.markNumber
    customMap["comment_id"] = state.commentId
    customMap["type"] = "新版"

    // Copied last, so an entry whose key matches a fixed field, such as "type", replaces that
    // field's value.
    state.sefHubbleMap.forEach {
        customMap[it.key] = it.value
    }
}

fun clearCustomMap() {
    customMap.clear()
}

/*
 * Top-level tracking helpers; the JvmName annotation fixes the Java class name they compile into.
 * Each builds an event from Tracker.d with a label, chains withString/withInt fields, and ends
 * with track using an id from ClazzListLog.
 */
@file:JvmName("ClazzListLogKt")

package com.valdenix.study2.homepage.courselist2.log

import com.callaria.superclass.base.statistical.Tracker

/**
 * 点击课程卡片
 */
fun trackClazzCardClick(clazzNumber: String, index: Int, moduleTitle: String, clazzPatternCode: String) {
    // The card index goes under car_number; only the click event adds course_type, which the
    // exposure event lacks.
    Tracker.d("课程卡片点击")
        .withString("clazz_number", clazzNumber)
        .withInt("car_number", index)
        .withString("page_flag", moduleTitle)
        .withString("course_type", clazzPatternCode)
        .track(ClazzListLog.CARD_ITEM_CLICK)
}

/**
 * 课程卡片曝光
 */
fun trackClazzCardShow(clazzNumber: String, index: Int, moduleTitle: String) {
    Tracker.d("课程卡片曝光")
        .withString("clazz_number", clazzNumber)
        .withInt("car_number", index)
        .withString("page_flag", moduleTitle)
        .track(ClazzListLog.CARD_ITEM_SHOW)
}

/**
 * 筛选点击
 */
fun trackSearchTypeClick(type: Int) {
    Tracker.d("点击筛选")
        .withInt("type", type)
        .track(ClazzListLog.SEARCH_TYPE_CLICK)
}

/**
 * 筛选项点击
 */
fun trackSearchTypeItemClick(type: Int, code: Int, desc: String) {
    Tracker.d("筛选项选择")
        .withInt("type", type)
        .withInt("code", code)
        .withString("find_content", desc)
        .track(ClazzListLog.SEARCH_TYPE_ITEM_CLICK)
}

/**
 * 已过期卡片点击、展开按钮点击
 */
fun trackSectionCardAndExpandToggleClick(moduleStyle: Int, moduleTitle: String) {
    // A moduleStyle of 1 labels the event as the expand toggle; any other value labels it as an
    // expired card, both under MODULE_EXPAND_CLICK.
    Tracker.d(if (moduleStyle == 1) "展开按钮点击" else "已过期卡片点击")
        .withInt("module_style", moduleStyle)
        .withString("module_title", moduleTitle)
        .track(ClazzListLog.MODULE_EXPAND_CLICK)
}

/**
 * 已过期卡片曝光、展开按钮曝光
 */
fun trackSectionCardAndExpandToggleShow(moduleStyle: Int, moduleTitle: String) {
    // Same style split as the click helper, reported under MODULE_EXPAND_SHOW.
    Tracker.d(if (moduleStyle == 1) "展开按钮曝光" else "已过期卡片曝光")
        .withInt("module_style", moduleStyle)
        .withString("module_title", moduleTitle)
        .track(ClazzListLog.MODULE_EXPAND_SHOW)
}

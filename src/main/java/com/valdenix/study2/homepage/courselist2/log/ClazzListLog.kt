/*
 * Event ids passed to Tracker.track by the ClazzListLogKt helpers, one id per click or exposure
 * event.
 */
package com.valdenix.study2.homepage.courselist2.log

/**
 * Const vals are compile-time strings, inlined at each call site.
 */
object ClazzListLog {
    //点击筛选
    const val SEARCH_TYPE_CLICK = "11250918064744448"

    //筛选项点击
    const val SEARCH_TYPE_ITEM_CLICK = "11250919162537984"

    //课程卡片曝光
    const val CARD_ITEM_SHOW = "11250975516551168"

    //课程卡片点击
    const val CARD_ITEM_CLICK = "11250980766836736"

    //已过期卡片曝光、展开按钮曝光
    const val MODULE_EXPAND_SHOW = "11250984419026944"

    //已过期卡片点击、展开按钮点击
    const val MODULE_EXPAND_CLICK = "11250985301272576"
}

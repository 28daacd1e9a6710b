/*
 * Reports analytics events for the topic tab on the home page. Each function opens a Tracker
 * builder with an event title, chains the shared page and page_id fields plus its own topic
 * fields, and ends with track and a fixed id. The functions share no state and need no call order.
 * Callers pass the topic data and, where it is used, a zero-based position.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.statistical.Tracker

fun topicBannerItemShow(position: Int, topicId: String, topicName: String) {
    // Position is zero-based in the caller and reported one-based, so the first banner item at
    // position 0 is sent with list_order "1".
    Tracker.d("首页-话题tab-打卡挑战模块曝光")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withString("topic_id", topicId)
        .withString("topic_name", topicName)
        .withString("list_order", (position + 1).toString())
        .track("10863560709597184")
}

fun topicBannerItemClick(position: Int, topicId: String, topicName: String) {
    Tracker.d("首页-话题tab-打卡挑战点击")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withString("topic_id", topicId)
        .withString("topic_name", topicName)
        .withString("list_order", (position + 1).toString())
        .track("10863721801345024")
}

/**
 * Sends the same fields as the banner item click plus btn_type, which passes the caller's integer
 * button type through unchanged.
 */
fun topicBannerItemBannerClick(position: Int, buttonType: Int, topicId: String, topicName: String) {
    Tracker.d("首页-话题tab-打卡挑战btn点击")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withString("topic_id", topicId)
        .withString("topic_name", topicName)
        .withString("list_order", (position + 1).toString())
        .withInt("btn_type", buttonType)
        .track("10863752496244736")
}

/**
 * The recommended-topic events carry is_first_screen instead of a list_order, so they need no
 * position.
 */
fun topicTextShow(topicId: String, topicName: String, isFirstScreen: Boolean) {
    Tracker.d("首页-话题tab-为你推荐模块曝光")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withString("topic_id", topicId)
        .withString("topic_name", topicName)
        .withBoolean("is_first_screen", isFirstScreen)
        .track("10863764722771968")
}

fun topicTextClick(topicId: String, topicName: String, isFirstScreen: Boolean) {
    Tracker.d("首页-话题tab-为你推荐模块点击")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withString("topic_id", topicId)
        .withString("topic_name", topicName)
        .withBoolean("is_first_screen", isFirstScreen)
        .track("10863776236136448")
}

/**
 * Carries only the page fields, with no topic id or name.
 */
fun myCardClick() {
    Tracker.d("首页-话题tab-我的打卡点击")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .track("10863511839139840")
}

fun myCardItemClick(topicId: String, topicName: String) {
    Tracker.d("首页-话题tab-打卡信息点击")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withString("topic_id", topicId)
        .withString("topic_name", topicName)
        .track("10869204187965440")
}

fun myCardShow() {
    Tracker.d("首页-话题tab-打卡信息曝光")
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .track("10863536334268416")
}
